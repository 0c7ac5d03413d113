package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.filetransfer.FileNameRegistry;

/**
 * Message sent after a successful login; its text lists the names returned by
 * {@link FileNameRegistry}.
 */
public class LoginMessage extends Message2 {

	private static final String[] items;

	static {
		final String[] encoded = { "{wR\u000e$\u0009pV\u00072y", "{>]\u000b-\"_Z\u000f$4/", "{>]\u000b-\"_Z\u000f$y", "{wR\u000e$\u0009pV\u0007\u007f" };
		final int[] key = { 71, 17, 59, 98, 65 };
		final String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			final char[] chars = encoded[n].toCharArray();
			int i = 0;
			while (i < chars.length) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
				i++;
			}
			decoded[n] = new String(chars).intern();
		}
		items = decoded;
	}

	public LoginMessage(final int scenarioId) {
		super(scenarioId);
	}

	@Override
	public String render() {
		// when the flag is set, the first entry is appended before the bounds check
		boolean checkFirst = !Message2.flowFlag;
		final StringBuilder builder = new StringBuilder();

		builder.append(items[0]);

		final String[] filenames = FileNameRegistry.getFileNames();
		int i = 0;
		while (true) {
			if (checkFirst && i >= filenames.length) {
				builder.append(items[1]);
				return builder.toString();
			}
			builder.append(items[3]).append(filenames[i]).append(items[2]);
			i++;
			checkFirst = true;
		}
	}


}
