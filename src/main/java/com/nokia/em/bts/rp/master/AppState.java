package com.nokia.em.bts.rp.master;

import com.nokia.em.poseidon.services.certificate.CertificateService;

/**
 * Application-wide state that the BTS side reads: whether file transfer is
 * switched on, and the certificate service that the application registered.
 */
public class AppState {

	/**
	 * File transfer stays off until setFileTransferEnabled(true) is called.
	 */
	private static boolean fileTransferEnabled = false;

	/**
	 * Null until the application registers a service; callers of the getter must handle null.
	 */
	private static CertificateService certificateService;

	/**
	 * @return false: nothing bypasses the login
	 */
	public static boolean isLoginBypassed() {
		return false;
	}

	public static boolean isFileTransferEnabled() {
		return fileTransferEnabled;
	}

	public static void setFileTransferEnabled(final boolean enabled) {
		fileTransferEnabled = enabled;
	}

	/**
	 * @return the certificate service the application registered, null when none
	 */
	public static CertificateService getCertificateService() {
		return certificateService;
	}

	public static void setCertificateService(final CertificateService service) {
		certificateService = service;
	}
}
