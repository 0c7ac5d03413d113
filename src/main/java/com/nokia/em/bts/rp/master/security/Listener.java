/*
 * Callback for a login or password-change outcome; PasswordChangeTask passes onFailure either
 * STATUS_FAILED or the reply's message type.
 */
package com.nokia.em.bts.rp.master.security;

public interface Listener {

    static final int STATUS_DENIED = 28;
    static final int STATUS_FAILED = 30;
    static final int STATUS_BUSY = 75;
	static final int STATUS_LOCKED = 76;
	static final int STATUS_TIMEOUT = 85;

	void onSuccess();

	void onFailure(int status);

	void onDenied();

	void onChanged(String password, String password2);

	void onLocked();
	
	void onStatus(int status);
}
