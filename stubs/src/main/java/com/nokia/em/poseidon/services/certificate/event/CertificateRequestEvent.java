// Replacement for the maker's poseidon certificate service, which is not available here.
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;
import java.util.EventObject;

/**
 * Asks the application whether to trust a server's certificate chain.
 */
public class CertificateRequestEvent extends EventObject {

	private final X509Certificate[] chain;

	private final String authType;

	public CertificateRequestEvent(final Object source, final X509Certificate[] chain, final String authType) {
		super(source);
		this.chain = chain;
		this.authType = authType;
	}

	public X509Certificate[] getChain() {
		return chain;
	}

	public String getAuthType() {
		return authType;
	}
}
