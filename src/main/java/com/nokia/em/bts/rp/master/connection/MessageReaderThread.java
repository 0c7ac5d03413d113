/*
 * Pulls ConnectionInfo values from a MessageSource in a loop and hands each one to the registered
 * ConnectionListeners in the order they were added. The loop ends when keepReading is cleared,
 * either by stopReading() or by its own error handling. Consecutive socket timeouts get a limited
 * number of retries, while other socket and I/O errors stop it at once. On exit it clears running
 * and notifies the object returned by getLock(), so callers can wait there and then check
 * isRunning().
 */
package com.nokia.em.bts.rp.master.connection;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Vector;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.message.HeaderMessage;

/**
 * Reads messages from a message source and passes each one to the
 * registered connection listeners.
 */
public class MessageReaderThread extends Thread {

    /**
     * Both flags are volatile because stopReading() writes them from outside the reader thread
     * while run() reads them.
     */
    private volatile boolean running = true;
    private volatile boolean keepReading = true;
    private MessageSource connection;
    private Vector listeners; // ConnectionListeners
    private Logger logger;
    private Object lock = new Object();
    /**
     * With 3, the first three timeouts in a row each sleep RETRY_DELAY_MS (2000 ms) and retry, and
     * the fourth consecutive timeout stops the reader.
     */
    private static final int MAX_RETRIES = 3;
    private static final int RETRY_DELAY_MS = 2000;

    /**
     * Overrides Thread.destroy() and only drops the reference to the message source; it neither
     * closes the source nor ends the loop.
     */
    public void destroy() {
        connection = null;
    }

    public MessageReaderThread(MessageSource source) {
        logger = Logger.getLogger(getClass());

        if (source == null) {
            throw new IllegalArgumentException(strings[9]);
        }

        connection = source;
        listeners = new Vector(10);
    }

    public void addListener(ConnectionListener listener) {

        try {
            if (!listeners.contains(listener)) {
                listeners.addElement(listener);
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    public void removeListener(ConnectionListener listener) {

        try {
            if (listeners.contains(listener)) {
                listeners.removeElement(listener);
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Clears both flags first so the loop exits at its next check, then closes the source and
     * notifies waiters on the lock itself, so a caller is woken even if run() is still inside
     * receive().
     */
    public void stopReading() {
        logger.debug(strings[0]);
        keepReading = false;
        running = false;
        connection.close();
        signalStopped();
    }

    private void signalStopped() {
        // notify() requires holding the lock's monitor, and running is cleared inside it so a
        // woken waiter sees false.
        synchronized (lock) {
            logger.debug(strings[8]);
            running = false;
            lock.notify();
        }
    }

    @Override
    public void run() {
        ConnectionInfo info = null;

        int errCount = 0;
        int flag = HeaderMessage.flag;
        keepReading = true;

        logger.debug(strings[2]);
        do {
            if (!keepReading) {
                signalStopped();
                logger.debug(strings[6]);
                return;
            }
            try {
                info = connection.receive();
                logger.trace(strings[4]);
                dispatch(info);
                // A successful receive and dispatch resets the count, so only consecutive timeouts
                // count towards MAX_RETRIES.
                errCount = 0;
            } catch (SocketTimeoutException ex) {
                errCount++;
                logger.error((new StringBuilder()).append(strings[3]).append(errCount).toString(), ex);
                if (errCount <= MAX_RETRIES) {
                    try {
                        Thread.sleep(RETRY_DELAY_MS);
                        continue;
                    } catch (InterruptedException interrupted) {}
                    // If the sleep is interrupted, the reader carries on when the captured flag is
                    // 0 and otherwise falls through to stop.
                    if (flag == 0) {
                        continue;
                    }
                }
                keepReading = false;
                running = false;
                connection.close();
            } catch (SocketException ex) {
                logger.debug(strings[7], ex);
                keepReading = false;
                running = false;
                connection.close();
            } catch (IOException ex) {
                logger.error(strings[5], ex);
                keepReading = false;
                running = false;
                connection.close();
            }
        } while (true);
    }

    public Object getLock() {
        return lock;
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Listeners are called on the reader thread in the order they were added; an exception from
     * one is logged and the rest are still called.
     */
    private void dispatch(ConnectionInfo inf) {

        boolean firstUnchecked = HeaderMessage.flag != 0;

        for (int i = 0; firstUnchecked || i < listeners.size();) {

            ConnectionListener listener = (ConnectionListener) listeners.elementAt(i);
            try {
                listener.onConnection(inf);
            } catch (Exception e) {
                logger.error(strings[1], e);
            }

            i++;
            firstUnchecked = false;
        }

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
                    key = 24;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] ^= key;
        }

        return new String(chars).intern();
    }
}
