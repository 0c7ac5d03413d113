/*
 * Loads one certificate from selfsigned.pem beside the test class before each test, and clears
 * AppState's certificate service after each so that no service carries over between tests. With no
 * service, checkServerTrusted must throw. With one, assertTrusted installs a service that answers
 * synchronously and checks both the decision and that the request carried the chain and auth type
 * unchanged.
 */
package com.nokia.em.bts.rp.master.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.poseidon.services.certificate.CertificateService;
import com.nokia.em.poseidon.services.certificate.event.CertificateRequestEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateResponseEvent;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.EventObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks who decides on a BTS's self-signed server certificate: the platform
 * when no certificate service is registered, otherwise the service's answer.
 */
public class TlsTrustManagerTest {

	private X509Certificate[] chain;

	@Before
	public void loadCertificate() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("selfsigned.pem")) {
			chain = new X509Certificate[] {
					(X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in) };
		}
	}

	@After
	public void unregister() {
		AppState.setCertificateService(null);
	}

	@Test(expected = CertificateException.class)
	public void platformRefusesUnknownCertificateWithoutService() throws Exception {
		new TlsTrustManager().checkServerTrusted(chain, "ECDHE_ECDSA");
	}

	@Test
	public void serviceAnswerDecides() throws Exception {
		// Only answer 1 may trust; 0 and 4 must both refuse, so a trust manager that accepted any
		// nonzero answer would fail on 4.
		assertTrusted(1, true);
		assertTrusted(0, false);
		assertTrusted(4, false);
	}

	@Test(expected = CertificateException.class)
	public void clientCertificatesAreRefused() throws Exception {
		new TlsTrustManager().checkClientTrusted(chain, "ECDHE_ECDSA");
	}

	/**
	 * Registers a service that answers each request, on the asking thread, with
	 * the given result, and checks the trust manager's decision.
	 */
	private void assertTrusted(final int result, final boolean trusted) {
		// A one-element array lets the anonymous service record the request, since an inner class
		// can only capture effectively final locals.
		final CertificateRequestEvent[] asked = new CertificateRequestEvent[1];
		AppState.setCertificateService(new CertificateService() {
			@Override
			public void processEvent(final EventObject event) {
				super.processEvent(event);
				if (event instanceof CertificateRequestEvent) {
					asked[0] = (CertificateRequestEvent) event;
					// The reply is built from the request event and the given result and passed to
					// the base class while the request is still being handled, on the asking
					// thread.
					super.processEvent(new CertificateResponseEvent(event, result));
				}
			}
		});
		try {
			new TlsTrustManager().checkServerTrusted(chain, "ECDHE_ECDSA");
			if (!trusted) {
				fail("answer " + result + " trusted the certificate");
			}
		} catch (CertificateException e) {
			if (trusted) {
				fail("answer " + result + " refused the certificate");
			}
		}
		// assertSame requires the request to carry the very array passed in, not a copy of it.
		assertSame(chain, asked[0].getChain());
		assertEquals("ECDHE_ECDSA", asked[0].getAuthType());
	}
}
