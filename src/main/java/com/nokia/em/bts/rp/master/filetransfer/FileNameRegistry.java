package com.nokia.em.bts.rp.master.filetransfer;

/**
 * Names of the files the BTS offers for transfer.
 */
public class FileNameRegistry
{
	/**
	 * Static, so every registry writes the same names; volatile so readers see the newest array.
	 */
	private static volatile String[] fileNames = new String[0];

	/**
	 * @return The configured file names; empty until configured.
	 */
	public static String[] getFileNames()
	{
		return fileNames;
	}

	/**
	 * Sets the file names from the BTS's answer.
	 * 
	 * @param names Comma-separated file names, e.g. "a.log,b.log".
	 */
	public void configure(
		String names)
	{
		// An empty answer gives no names instead of one empty name; trailing empties are dropped,
		// so "a.log,b.log," gives two names and spaces are kept.
		fileNames = names.isEmpty() ? new String[0] : names.split(",");
	}
}
