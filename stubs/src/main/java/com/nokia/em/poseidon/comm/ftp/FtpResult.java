// Replacement for the maker's poseidon framework (FTP client), which is not available here.
package com.nokia.em.poseidon.comm.ftp;

/**
 * Outcome of an FTP transfer: the server's final reply.
 */
public class FtpResult
{
	private final String status;

	private final String message;

	/**
	 * @param status The server's reply code as text ("226" for a completed transfer).
	 * @param message The server's reply text.
	 */
	public FtpResult(
		String status,
		String message)
	{
		this.status = status;
		this.message = message;
	}

	public String getStatus()
	{
		return this.status;
	}

	public String getMessage()
	{
		return this.message;
	}

	@Override
	public String toString()
	{
		return this.status + " " + this.message;
	}
}
