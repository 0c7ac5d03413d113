// Replacement for the maker's poseidon certificate service, which is not available here.
package com.nokia.em.poseidon.services.certificate.event;

import java.util.EventObject;

/**
 * Tells the application that a certificate request went unanswered.
 */
public class CertificateTimeoutEvent extends EventObject {

	public CertificateTimeoutEvent(final Object source) {
		super(source);
	}
}
