package com.nokia.em.bts.rp.master.message;

import org.apache.log4j.helpers.Transform;

/**
 * Logs in to the BTS, or changes the password when a new one is given.
 */
public class ChangePasswordRequest extends Message2 {

	private final String user;
	private final char[] password;
	private final char[] newPassword;
	private final boolean readOnly;

	public ChangePasswordRequest(final int scenario, final String user, final char[] password, final char[] newPassword,
			final boolean readOnly) {
		super(scenario);
		this.user = user;
		this.password = password;
		this.newPassword = newPassword;
		this.readOnly = readOnly;
	}

	@Override
	protected String render() {
		final StringBuilder builder = new StringBuilder("<changePassword><user>").append(Transform.escapeTags(user))
				.append("</user><password>").append(Transform.escapeTags(String.valueOf(password))).append("</password>");
		// A null newPassword leaves its element out entirely; each text value passes through
		// escapeTags, so characters such as < or & in a password cannot break the document.
		if (newPassword != null) {
			builder.append("<newPassword>").append(Transform.escapeTags(String.valueOf(newPassword))).append("</newPassword>");
		}
		return builder.append("<readOnly>").append(readOnly).append("</readOnly></changePassword>").toString();
	}
}
