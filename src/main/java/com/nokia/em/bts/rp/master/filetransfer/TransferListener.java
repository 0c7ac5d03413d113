package com.nokia.em.bts.rp.master.filetransfer;

/**
 * Listener of file transfer events.
 */
public interface TransferListener
{
	/**
	 * @param remotePath File being downloaded.
	 * @param size Size of the local file when the transfer starts.
	 */
	void transferStarted(
		String remotePath,
		long size);

	/**
	 * @param localPath Local file the transfer has written.
	 */
	void transferCompleted(
		String localPath);

	/**
	 * @param remotePath File whose download failed.
	 */
	void transferFailed(
		String remotePath);

	/**
	 * A batch of downloads begins.
	 */
	void batchStarted();

	/**
	 * A batch of downloads has ended.
	 * 
	 * @param message Description of the outcome; may be <code>null</code>.
	 */
	void batchFinished(
		String message);
}
