// Replacement for the maker's poseidon certificate service, which is not available here.
package com.nokia.em.poseidon.services.certificate;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands certificate events on to its mediators. The application answers a
 * certificate request by sending, through processEvent, a response event
 * whose source is that request.
 */
public class CertificateService {

	private final List<CertificateMediator> mediators = new CopyOnWriteArrayList<CertificateMediator>();

	public void addMediator(final CertificateMediator mediator) {
		mediators.add(mediator);
	}

	public void removeMediator(final CertificateMediator mediator) {
		mediators.remove(mediator);
	}

	public void processEvent(final EventObject event) {
		for (CertificateMediator mediator : mediators) {
			mediator.processEvent(event);
		}
	}
}
