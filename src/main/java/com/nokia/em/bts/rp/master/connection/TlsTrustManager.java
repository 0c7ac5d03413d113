/*
 * Refuses every client certificate and decides on server certificates by asking a
 * CertificateService. checkServerTrusted registers itself as a mediator, sends a
 * CertificateRequestEvent, and blocks on its own monitor until processEvent delivers a matching
 * CertificateResponseEvent through onResult or the timeout expires. The stored result code then
 * decides: codes 0 and 4 reject, and any other code accepts. If no answer arrives, it sends a
 * timeout event and rejects. When no service is available, the platform's default trust manager
 * checks the chain instead.
 */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.bts.rp.master.message.HeaderMessage;
import com.nokia.em.poseidon.services.certificate.CertificateMediator;
import com.nokia.em.poseidon.services.certificate.CertificateService;
import com.nokia.em.poseidon.services.certificate.event.CertificateRequestEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateResponseEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateTimeoutEvent;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EventObject;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

public class TlsTrustManager
        implements X509TrustManager, CertificateMediator {

    private boolean waiting;
    /**
     * Set by onResult while holding this object's monitor; checkServerTrusted tests it before
     * waiting, so an answer that arrives before wait() is not missed.
     */
    private boolean responded;
    private boolean rejected;
    private Logger logger;
    private int resultCode;
    private CertificateRequestEvent pendingEvent;
    /**
     * How long checkServerTrusted waits for an answer: 27000 ms, that is 27 seconds.
     */
    private long timeoutMillis = 27000L;

    protected boolean isWaiting() {
        return waiting;
    }

    protected boolean isRejected() {
        return rejected;
    }

    public TlsTrustManager() {
        super();

        logger = Logger.getLogger(getClass());
        responded = false;
        rejected = false;
        waiting = false;
    }

    public void checkClientTrusted(X509Certificate chain[], String authType)
            throws CertificateException {
        // client certificates are never accepted by this trust manager
        throw new CertificateException("Client certificates are not trusted.");
    }

    public void checkServerTrusted(X509Certificate chain[], String authType)
            throws CertificateException {

        CertificateService service = AppState.getCertificateService();
        // Without a certificate service, the decision falls back to the platform's default trust
        // material instead of failing.
        if (service == null) {

            logger.warn(strings[8]);
            platformTrustManager().checkServerTrusted(chain, authType);
            return;
        }
        service.addMediator(this);

        // wait for result, notify is called only from processEvent
        synchronized (this) {

            logger.debug(strings[6]);
            waiting = true;
            // The request is sent while this monitor is held, so a response from another thread
            // blocks in processEvent until wait() releases the monitor; a response given on this
            // same thread re-enters the monitor and sets responded before the check below.
            pendingEvent = new CertificateRequestEvent(this, chain, authType);
            service.processEvent(pendingEvent);
            if (!responded) {
                try {
                    // wait() may return on timeout or a spurious wakeup, so the outcome is judged
                    // by responded and not by how the wait ended; an interrupt is swallowed and
                    // treated the same way.
                    wait(timeoutMillis);
                } catch (InterruptedException e) {
                }
            }
            waiting = false;
        }

        service.removeMediator(this);

        if (!responded) {

            logger.debug(strings[5]);
            rejected = true;
            service.processEvent(new CertificateTimeoutEvent(this));
            throw new CertificateException(strings[4]);
        }

        // Result codes 0 and 4 reject with their own messages; any other code returns normally and
        // the chain is accepted.
        if (resultCode == 0) {

            logger.debug(strings[2]);
            rejected = true;
            throw new CertificateException(strings[7]);
        }

        if (resultCode == 4) {

            logger.debug(strings[3]);
            rejected = true;
            throw new CertificateException(strings[1]);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust material,
            // and the first X509TrustManager it offers is used.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            for (int i = 0; i < managers.length; i++) {
                if (managers[i] instanceof X509TrustManager) {
                    return (X509TrustManager) managers[i];
                }
            }
        } catch (GeneralSecurityException ex) {
            throw new CertificateException(ex);
        }
        throw new CertificateException("No X509TrustManager available.");
    }

    public void processEvent(final EventObject event) {
        // Other event types are ignored. A response whose source is a request counts only if it is
        // the exact request now pending, compared by identity, while a response with any other
        // source is accepted.
        if (event instanceof CertificateResponseEvent) {

            synchronized (this) {
                if (event.getSource() instanceof CertificateRequestEvent) {

                    if (pendingEvent != null
                            && event.getSource() == pendingEvent) {

                        onResult(((CertificateResponseEvent) event).getResult());
                        logger.trace((new StringBuilder()).append(strings[9]).
                                append(((CertificateResponseEvent) event).getResult()).toString());

                        if (HeaderMessage.flag != 0) {
                            onResult(((CertificateResponseEvent) event).getResult());
                        }
                    }
                } else {

                    onResult(((CertificateResponseEvent) event).getResult());
                }
            }
        }
    }

    /**
     * Called only inside synchronized(this) blocks, which notify() requires; it wakes the thread
     * waiting in checkServerTrusted.
     */
    private void onResult(final int result) {

        logger.debug((new StringBuilder()).append(strings[0]).append(result).
                toString());
        resultCode = result;
        responded = true;
        notify();
    }

    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Strings are stored XOR-encoded with a five-value cycling key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] ^= key;
        }

        return new String(chars).intern();
    }
}
