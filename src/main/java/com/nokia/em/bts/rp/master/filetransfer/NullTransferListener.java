/*
 * A TransferListener whose every callback does nothing, for calls that require a listener when no
 * transfer events need handling.
 */
package com.nokia.em.bts.rp.master.filetransfer;

/**
 * Transfer listener which ignores all events.
 */
public class NullTransferListener
	implements TransferListener
{
	@Override
	public void transferStarted(
		String remotePath,
		long size)
	{
	}

	@Override
	public void transferCompleted(
		String localPath)
	{
	}

	@Override
	public void transferFailed(
		String remotePath)
	{
	}

	@Override
	public void batchStarted()
	{
	}

	@Override
	public void batchFinished(
		String message)
	{
	}
}
