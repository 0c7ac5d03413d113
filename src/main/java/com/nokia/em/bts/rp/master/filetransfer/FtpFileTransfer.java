package com.nokia.em.bts.rp.master.filetransfer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.comm.ftp.FtpClient;
import com.nokia.em.poseidon.comm.ftp.FtpException;
import com.nokia.em.poseidon.comm.ftp.FtpResult;
import com.nokia.em.poseidon.comm.http.UrlUtils;
import com.nokia.em.poseidon.util.concurrency.WorkerThread;

/**
 * This class supports downloading of files from remote FTP site.
 *
 */
public class FtpFileTransfer
	implements FileTransferService
{
	private static final int DEFAULT_PORT = 21;

	/**
	 * Object carrying transfer parameters.
	 * It contains remote path, host, user name and user password for FTP connection.
	 */
	private FileEntry connection;
	
	/**
	 * Local file absolute path used for download; when not set
	 * a temporary file is used.
	 */
	private String localFilePath;

	/**
	 * FTP communication framework object.
	 */
	FtpClient ftpClient;

	private String lastLocalPath;

	private TransferListener listener;
	
	/**
	 * Logger object used for logging of FTP communication.
	 */
	Logger logger = Logger.getLogger(getClass());

	/**
	 * Messages kept in encoded form, decoded on class load.
	 */
	private static final String[] MESSAGES;

	private static int port = -1;

	static
	{
		String[] encoded = {
			"sNQkcx@B", "", "", "", "", "%\u0013\u0010", "", "", "", "", "",
			"", "", "", "", "sNQkcx@B", "", "%\u0013\u0010", "", "", "", "sNQkcx@B"
		};
		MESSAGES = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			MESSAGES[i] = decode(encoded[i]);
		}
	}

	/**
	 * Restores a string stored in encoded form.
	 */
	private static String decode(
		String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 23;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 15;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Data transfer object which manages file downloading mechanism
	 * from FTP server to local files.
	 *
	 * @param	dataCon Object holding all data required for performing of FTP
	 * 		operation.
	 */
	public FtpFileTransfer(
		FileEntry dataCon)
	{
		this();
		this.connection = dataCon;
	}

	public FtpFileTransfer()
	{
	}

	/**
	 * Sets the connection parameters used for transfers.
	 * 
	 * @param entry
	 */
	@Override
	public void setConnection(
		FileEntry entry)
	{
		this.connection = entry;
	}

	/**
	 * Sets absolute file path onto local disk in which downloaded
	 * document will be stored.
	 * 
	 * @param absolutePath String value of full path to local file
	 * 		where data transferred from FTP server will be stored.
	 */
	@Override
	public void setLocalFilePath(
		String absolutePath)
	{
		this.localFilePath = absolutePath;
	}

	/**
	 * Runs synchronous downloading of file via FTP into the given
	 * local path.
	 * 
	 * @throws	FileTransferException thrown if download operation has failed.
	 */
	public File downloadFile(String destinationPath)
		throws FileTransferException
	{
		return transferFile(new File(destinationPath), new NullTransferListener());
	}

	/**
	 * Executes synchronous download of file from FTP server. This method
	 * will overwrite the content of file pointed by localFilePath of this
	 * object. If localFilePath is <code>null</code> then a temporary file
	 * (deleted on VM exit) will be created.
	 * 
	 * @param listener Listener of transfer events; may be <code>null</code>.
	 * @throws FileTransferException Exception is thrown if problem occurred.
	 */
	@Override
	public File download(
		TransferListener listener)
		throws FileTransferException
	{
		TransferListener txListener = listener;
		if (txListener == null)
		{
			txListener = new NullTransferListener();
		}
		try
		{
			File file = null;
			if (this.localFilePath == null)
			{
				file = File.createTempFile(MESSAGES[21], null);
				file.deleteOnExit();
			}
			else
			{
				file = new File(this.localFilePath);
			}
			return transferFile(file, txListener);
		}
		catch (IOException e)
		{
			throw new FileTransferException(
				MESSAGES[20],
				e);
		}
	}

	/**
	 * Downloads file into temporary file in local file system
	 * which will be deleted on VM exit event.
	 * 
	 * @return	Structure containing handler to temporary file in local
	 * 		file system.
	 */
	@Override
	public File downloadToTempFile()
		throws FileTransferException
	{
		try
		{
			File localFile = File.createTempFile(MESSAGES[0], null);
			localFile.deleteOnExit();
			return transferFile(localFile, new NullTransferListener());
		}
		catch (IOException ie)
		{
			throw new FileTransferException(MESSAGES[1],
				ie);
		}
	}

	/**
	 * Downloads file into specified local path.
	 *
	 * @param destinationPath Local destination path of downloaded file.
	 * @param txListener Listener of transfer events; may be <code>null</code>.
	 * @return File handle to local file.
	 */
	public File downloadTo(
		String destinationPath,
		TransferListener txListener)
		throws FileTransferException
	{
		TransferListener lst = txListener;
		if (lst == null)
		{
			lst = new NullTransferListener();
		}
		return transferFile(new File(destinationPath),lst);
	}

	/**
	 * Starts a background thread which closes the current FTP connection.
	 */
	@Override
	public void startAsync()
	{
		TransferTask task = new TransferTask(this);
		task.start();
	}

	/**
	 * Method which tries to perform a connection to FTP server and try
	 * to log-in user to remote system. As result, at the end of this
	 * operation ftpClient object should be ready for file transfer.
	 * 
	 * @throws FtpException Thrown when an exception occurred during connection with FTP server.
	 */
	public void connect()
		throws FtpException
	{
		this.ftpClient = new FtpClient();
		if (FtpFileTransfer.port > -1)
		{
			this.ftpClient.connect(
				this.connection.getAddress(),
				FtpFileTransfer.port);
		}
		else
		{
			this.ftpClient.connect(
				this.connection.getAddress(),
				FtpFileTransfer.DEFAULT_PORT);
		}
		
		this.ftpClient.login(
			this.connection.getUser(),
			new String(this.connection.getPassword()));
	}

	/**
	 * Command which must be executed after connect() method which is
	 * searching for file on the remote server.
	 * 
	 * @param remoteFilePath Path and file name filter to be used by
	 * 		FTP server.
	 * @throws FtpException 
	 * @return Collection describing remote files.
	 */
	public Collection listFiles(
		String remoteFilePath)
		throws FtpException
	{
		return this.ftpClient.list(
			remoteFilePath,
			null,
			null);
	}

	/**
	 * Method is downloading files from remote server into local
	 * temporary files, connecting and disconnecting on its own.
	 * 
	 * @param serverFilePath Paths and file names on remote file system,
	 * 		which will be stored in local temporary files.
	 * @return Temporary files' handlers, containing downloaded data;
	 * 		an entry is <code>null</code> when its download failed.
	 * @throws FileTransferException when cannot establish connection
	 * 		or download a file.
	 */
	public File[] downloadFiles(
		String[] serverFilePath,
		TransferListener txListener)
		throws FileTransferException, IOException
	{
		if (txListener != null)
		{
			this.listener = txListener;
		}
		else
		{
			this.listener = new NullTransferListener();
		}
		File[] localFiles = new File[serverFilePath.length];
		this.listener.batchStarted();

		this.ftpClient = new FtpClient();
		
		try
		{
			if (FtpFileTransfer.port > -1)
			{
				this.ftpClient.connect(
					this.connection.getAddress(),
					FtpFileTransfer.port);
			}
			else
			{
				this.ftpClient.connect(
					this.connection.getAddress(),
					FtpFileTransfer.DEFAULT_PORT);
			}
		}
		catch (FtpException ex)
		{
			throw new FileTransferException(MESSAGES[19]);
		}

		try
		{
			this.ftpClient.login(
				this.connection.getUser(),
				new String(this.connection.getPassword()));
		}
		catch (FtpException ex)
		{
			throw new FileTransferException(MESSAGES[18]);
		}

		for (int index = 0; ; index++)
		{
			if (index >= serverFilePath.length)
			{
				closeQuietly();
				this.listener.batchFinished(null);
				return localFiles;
			}

			localFiles[index] = File.createTempFile(
				MESSAGES[15],
				null);
			localFiles[index].deleteOnExit();
			lastLocalPath = localFiles[index].getAbsolutePath();
			FtpResult result = null;
			try
			{
				this.ftpClient.prepareTransfer("");
				result = this.ftpClient.retrieve(
					serverFilePath[index],
					localFiles[index].getAbsolutePath());
				logger.debug(MESSAGES[12] + result);
			}
			catch (FtpException ex)
			{
				throw new FileTransferException(MESSAGES[16],
					ex);
			}

			if (result == null)
			{
				logger.error(MESSAGES[14]);
				localFiles[index] = null;
				this.listener.transferFailed(serverFilePath[index]);
			}
			else if (!result.getStatus().equals(MESSAGES[17]))
			{
				logger.error(MESSAGES[11] + result.getStatus() + MESSAGES[13]
					+ result.getMessage());
				localFiles[index] = null;
				this.listener.transferFailed(serverFilePath[index]);
			}
			else
			{
				this.listener.transferCompleted(lastLocalPath);
			}
		}
	}

	/**
	 * Method which performs disconnection with the server
	 * when no further connection is needed. When listFiles(),
	 * downloadFiles() and patch() methods have been called,
	 * and they were throwing exceptions, this method should be
	 * called, to assure that bad connection will be closed!
	 *
	 * @throws FtpException A problem while closing the connection.
	 */
	public void disconnect()
		throws FtpException
	{
		this.ftpClient.close();
	}

	/**
	 * Closes the FTP connection; errors while closing it are ignored.
	 */
	private void closeQuietly()
	{
		try
		{
			this.ftpClient.close();
		}
		catch (FtpException ex)
		{
			// errors while closing the connection are ignored
		}
	}

	/**
	 * Method which sets default FTP port number.
	 *
	 * @param portNumber Port number which will be used for FTP
	 *                  communication (can be -1, which means
	 *                  default).
	 */
	public static void setPort(
		int portNumber)
	{
		FtpFileTransfer.port = portNumber;
	}

	/**
	 * Method which setups download parameters and executes download
	 * of the remote file into the given local file.
	 * 
	 * @param localFile Local file that data is downloaded to.
	 * @param txListener Listener of transfer events.
	 */
	private synchronized File transferFile(
		File localFile,
		TransferListener txListener)
		throws FileTransferException
	{
		if (this.connection != null)
		{
			lastLocalPath = localFile.getAbsolutePath();
			this.listener = txListener;
			this.ftpClient = new FtpClient();
			try
			{
				String host = this.connection.getAddress(); 
				int port = UrlUtils.getPort(
					host,
					DEFAULT_PORT);
				ftpClient.connect(UrlUtils.getHost(host),port);
			}
			catch (FtpException ex)
			{
				throw new FileTransferException(MESSAGES[8],
					ex);
			}

			try
			{
				this.ftpClient.login(
					this.connection.getUser(),
					new String(this.connection.getPassword()));
			}
			catch (FtpException ex)
			{
				closeQuietly();
				throw new FileTransferException(MESSAGES[6],
					ex);
			}

			txListener.transferStarted(
				this.connection.getPath(),
				localFile.length());

			FtpResult result = null;
			try
			{
				ftpClient.prepareTransfer("");
				result = ftpClient.retrieve(
					this.connection.getPath(),
					localFile.getAbsolutePath());
				logger.debug(MESSAGES[7] + result);
			}
			catch (FtpException ex)
			{
				closeQuietly();
				if (ex.getReplyCode() != null && !ex.getReplyCode().isEmpty())
				{
					throw new FileTransferException(MESSAGES[2],
							ex,
							Integer.parseInt(ex.getReplyCode()));
				}

				throw new FileTransferException(MESSAGES[3],
							ex);
			}
			closeQuietly();

			if (result == null)
			{
				throw new FileTransferException(MESSAGES[9]);
			}

			if (!result.getStatus().equals(MESSAGES[5]))
			{
				throw new FileTransferException(result.getStatus() + MESSAGES[4]
					+ result.getMessage(), null, Integer.parseInt(result.getStatus()));
			}
			txListener.transferCompleted(lastLocalPath);
		}
		else
		{
			throw new FileTransferException(MESSAGES[10]);
		}
		return localFile;
	}
	
	/**
	 * Thread which closes the FTP connection of the owning
	 * transfer object in the background.
	 */
 	static class TransferTask
 		extends WorkerThread
	{
		/**
		 * Messages kept in encoded form, decoded on class load.
		 */
		private static final String[] MESSAGES;

		static
		{
			String[] encoded = { "", "" };
			MESSAGES = new String[encoded.length];
			for (int i = 0; i < encoded.length; i++)
			{
				MESSAGES[i] = decode(encoded[i]);
			}
		}

		/**
		 * Restores a string stored in encoded form.
		 */
		private static String decode(
			String encoded)
		{
			char[] chars = encoded.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 11;
						break;
					case 1:
						key = 86;
						break;
					case 2:
						key = 96;
						break;
					case 3:
						key = 42;
						break;
					default:
						key = 83;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		final FtpFileTransfer outer;

		TransferTask(
			FtpFileTransfer out)
		{
			super();
			this.outer = out;
		}

		public void run()
		{
			try
			{
				outer.logger.debug(MESSAGES[0]);
				outer.ftpClient.close();
			}
			catch (Throwable throwable)
			{
				outer.logger.debug(MESSAGES[1],
					throwable);
			}
		}
	}
}
