// Replacement for the maker's poseidon framework (FTP client), which is not available here.
package com.nokia.em.poseidon.comm.ftp;

/**
 * Failure of an FTP connection, login or exchange.
 */
public class FtpException
	extends Exception
{
	/**
	 * The server's reply code as text; <code>null</code> when no reply caused the failure.
	 */
	private final String replyCode;

	/**
	 * @param message Description of the failure (the server's reply text).
	 * @param replyCode The server's reply code; <code>null</code> when none.
	 */
	public FtpException(
		String message,
		String replyCode)
	{
		super(message);
		this.replyCode = replyCode;
	}

	/**
	 * @param cause I/O failure of the connection.
	 */
	public FtpException(
		Throwable cause)
	{
		super(cause);
		this.replyCode = null;
	}

	/**
	 * @return The server's reply code as text, <code>null</code> when none.
	 */
	public String getReplyCode()
	{
		return this.replyCode;
	}
}
