// Replacement for the maker's poseidon certificate service, which is not available here.
package com.nokia.em.poseidon.services.certificate.event;

import java.util.EventObject;

/**
 * The application's answer to a certificate request, which is its source:
 * 0 and 4 refuse the certificate, any other result trusts it.
 */
public class CertificateResponseEvent extends EventObject {

	private final int result;

	public CertificateResponseEvent(final Object source, final int result) {
		super(source);
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
