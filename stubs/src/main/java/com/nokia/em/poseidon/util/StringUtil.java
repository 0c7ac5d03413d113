// Replacement for the maker's poseidon framework (string helpers), which is not available here.
package com.nokia.em.poseidon.util;

/**
 * String helpers.
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * @return <code>true</code> when the text is one or more digits 0-9.
	 */
	public static boolean isNumeric(
		String text)
	{
		if (text == null || text.isEmpty())
		{
			return false;
		}
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) < '0' || text.charAt(i) > '9')
			{
				return false;
			}
		}
		return true;
	}
}
