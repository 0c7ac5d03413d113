package com.nokia.em.bts.rp.master.filetransfer;

public class FileTransferException
	extends Exception
{
	private int errorCode = 0;

	public FileTransferException()
	{
		super();
	}

	public FileTransferException(
		String message)
	{
		super(message);
	}

	public FileTransferException(
		String message,
		Throwable cause)
	{
		super(message,
			cause);
	}

	/**
	 * Data transfer exception constructor which carries an FTP error code.
	 * 
	 * @param message is general error description message.
	 * @param thr is exception cause object (FtpException)
	 * @param ftpError is FTP error code retrieved from ftp op execution result.
	 */
	public FileTransferException(
		String message,
		Throwable thr,
		int ftpError)
	{
		super(message,
			thr);
		errorCode = ftpError;
	}

	/**
	 * FTP transmission error code retrieved from server reply to failed operation.
	 * @return Numeric code of error.
	 */
	public int getErrorCode()
	{
		return errorCode;
	}
	
	
}
