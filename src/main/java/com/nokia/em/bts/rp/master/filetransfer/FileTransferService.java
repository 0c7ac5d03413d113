package com.nokia.em.bts.rp.master.filetransfer;

import java.io.File;

/**
 * Downloads a remote file described by a {@link FileEntry}.
 */
public interface FileTransferService
{
	/**
	 * Sets the connection parameters used for transfers.
	 */
	void setConnection(
		FileEntry entry);

	/**
	 * Sets the local file that downloads are written to.
	 */
	void setLocalFilePath(
		String absolutePath);

	/**
	 * Downloads the file, telling the listener of the transfer's events.
	 */
	File download(
		TransferListener listener)
		throws FileTransferException;

	/**
	 * Downloads the file into a temporary file deleted on VM exit.
	 */
	File downloadToTempFile()
		throws FileTransferException;

	/**
	 * Starts the service's background work.
	 */
	void startAsync();
}
