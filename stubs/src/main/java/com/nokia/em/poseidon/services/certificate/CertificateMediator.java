// Replacement for the maker's poseidon certificate service, which is not available here.
package com.nokia.em.poseidon.services.certificate;

import java.util.EventObject;

/**
 * Receives the events that the certificate service hands on.
 */
public interface CertificateMediator {

	void processEvent(EventObject event);
}
