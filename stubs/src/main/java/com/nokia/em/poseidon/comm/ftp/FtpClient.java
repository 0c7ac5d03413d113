// Replacement for the maker's poseidon framework (FTP client), which is not available here;
// it hands on to Apache commons-net.
package com.nokia.em.poseidon.comm.ftp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP session: connect, log in, list and retrieve files, close.
 */
public class FtpClient
{
	private final FTPClient client = new FTPClient();

	/**
	 * Opens the control connection and reads the server's greeting.
	 * 
	 * @throws FtpException when the connection fails or the server refuses it.
	 */
	public void connect(
		String host,
		int port)
		throws FtpException
	{
		try
		{
			this.client.connect(host, port);
			if (!FTPReply.isPositiveCompletion(this.client.getReplyCode()))
			{
				FtpException refused = refusal();
				this.client.disconnect();
				throw refused;
			}
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * @throws FtpException when the server does not accept the user and password.
	 */
	public void login(
		String user,
		String password)
		throws FtpException
	{
		try
		{
			if (!this.client.login(user, password))
			{
				throw refusal();
			}
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * Lists the names of the files in a remote folder.
	 * 
	 * @param path Remote folder.
	 * @param prefix Not used: FtpFileTransfer passes <code>null</code>.
	 * @param suffix Not used: FtpFileTransfer passes <code>null</code>.
	 * @return File names, without their folder.
	 */
	public Collection<String> list(
		String path,
		String prefix,
		String suffix)
		throws FtpException
	{
		try
		{
			String[] names = this.client.listNames(path);
			if (names == null)
			{
				throw refusal();
			}
			Collection<String> result = new ArrayList<String>();
			for (String name : names)
			{
				result.add(name.substring(name.lastIndexOf('/') + 1));
			}
			return result;
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * Sets binary type and passive mode for the next transfers.
	 * 
	 * @param directory Not used: FtpFileTransfer passes "".
	 */
	public void prepareTransfer(
		String directory)
		throws FtpException
	{
		try
		{
			if (!this.client.setFileType(FTP.BINARY_FILE_TYPE))
			{
				throw refusal();
			}
			this.client.enterLocalPassiveMode();
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * Downloads a remote file into a local file. A file the server refuses
	 * gives a result with the server's reply, not an exception.
	 * 
	 * @return The server's final reply; status "226" for a completed transfer.
	 * @throws FtpException when the connection fails.
	 */
	public FtpResult retrieve(
		String remotePath,
		String localPath)
		throws FtpException
	{
		try (OutputStream out = new FileOutputStream(localPath))
		{
			this.client.retrieveFile(remotePath, out);
			return new FtpResult(
				String.valueOf(this.client.getReplyCode()),
				this.client.getReplyString().trim());
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * Logs out and closes the connection, if open.
	 */
	public void close()
		throws FtpException
	{
		try
		{
			if (this.client.isConnected())
			{
				try
				{
					this.client.logout();
				}
				finally
				{
					this.client.disconnect();
				}
			}
		}
		catch (IOException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * @return Exception carrying the server's last reply.
	 */
	private FtpException refusal()
	{
		return new FtpException(
			this.client.getReplyString().trim(),
			String.valueOf(this.client.getReplyCode()));
	}
}
