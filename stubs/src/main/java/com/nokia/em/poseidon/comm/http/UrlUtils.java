// Replacement for the maker's poseidon framework (URL helpers), which is not available here.
package com.nokia.em.poseidon.comm.http;

/**
 * Splits addresses written as "host[:port]".
 */
public final class UrlUtils
{
	private UrlUtils()
	{
	}

	/**
	 * @return The host part of "host[:port]".
	 */
	public static String getHost(
		String address)
	{
		int colon = address.indexOf(':');
		return colon < 0 ? address : address.substring(0, colon);
	}

	/**
	 * @return The port of "host[:port]", or defaultPort when none is given.
	 */
	public static int getPort(
		String address,
		int defaultPort)
	{
		int colon = address.indexOf(':');
		return colon < 0 ? defaultPort : Integer.parseInt(address.substring(colon + 1));
	}
}
