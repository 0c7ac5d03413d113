/*
 * Keeps one socket connection to a BTS and the exchange of requests and responses over it, keyed
 * by scenario. connect opens the socket and wraps it in a MessageSource read by a
 * MessageReaderThread. It attaches the clock listener and the ConnectionHandler, then starts the
 * reader and a watcher thread that disconnects when the current reader stops. sendToBTS frames
 * each Message2 as an HTTP POST, and receiveFromBTS waits on the PendingResponse that the
 * ResponseRegistry holds for a scenario id. The object's monitor guards socket, out and reader,
 * and disconnect is the one teardown path.
 */
package com.nokia.em.bts.rp.master.connection;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.filetransfer.FileNameRegistry;
import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.message.MessageParser;
import com.nokia.em.bts.rp.master.time.TimeZoneChangeListener;

/**
 * The connection to one BTS: requests go out on a socket, and a
 * <code>MessageReaderThread</code> hands what comes back to the
 * <code>ConnectionHandler</code>, which matches responses to their scenarios
 * and dispatches notifications.
 */
public class BTSConnectionImpl
    implements BtsConnection
{

    /** Milliseconds from 1900-01-01 to 1970-01-01. */
    private static final long TIME_DIFF_1900 = 2208988800000L;

    private final Logger logger = Logger.getLogger(getClass());
    private final ResponseRegistry registry = new ResponseRegistry();
    private final NotificationDispatcher dispatcher = new NotificationDispatcher();
    private final List<MessageFactory> factories = new CopyOnWriteArrayList<MessageFactory>();
    private final ConnectionHandler handler;
    private final FileNameRegistry fileNameRegistry = new FileNameRegistry();
    /**
     * Copy-on-write lists let connect and disconnect loop over listeners while other threads add
     * or remove them.
     */
    private final List<ConnectionStateListener> stateListeners = new CopyOnWriteArrayList<ConnectionStateListener>();
    private final List<HandShakeListener> handShakeListeners = new CopyOnWriteArrayList<HandShakeListener>();
    private final List<TimeZoneChangeListener> timeZoneListeners = new CopyOnWriteArrayList<TimeZoneChangeListener>();

    /** Sets the time offset from the date of each message the BTS sends. */
    private final ConnectionListener clock = info -> {
        // The offset is the parsed BTS date minus the local clock: a date 5,000 ms ahead of
        // System.currentTimeMillis gives 5000.
        timeOffset = info.parseDateMillis() - System.currentTimeMillis();
        timeOffsetSet = true;
    };

    private Socket socket;
    private OutputStream out;
    /**
     * Null whenever not connected. disconnect uses it to return early, and the watcher compares
     * against it to learn whether its reader is still current.
     */
    private MessageReaderThread reader;
    private String address;
    private int port;
    private volatile long timeOffset;
    private volatile boolean timeOffsetSet;
    private boolean ntpTimeExpected;
    private boolean writeAccess;
    private int btsId;
    private int sessionId;

    public BTSConnectionImpl()
    {
        factories.add(new MessageParser());
        // One handler lives for the whole object and is kept across reconnects; only destroy
        // releases it.
        handler = new ConnectionHandler(registry, dispatcher, factories);
    }

    @Override
    public synchronized void connect(String address, int port)
    {
        this.address = address;
        this.port = port;
        for (ConnectionStateListener listener : stateListeners)
        {
            listener.onConnecting();
        }
        for (HandShakeListener listener : handShakeListeners)
        {
            listener.onProgress(HandShakeListener.STATE_CONNECTING, 0);
        }
        try
        {
            socket = new Socket(address, port);
            out = socket.getOutputStream();
            reader = new MessageReaderThread(new MessageSource(socket));
        }
        catch (IOException e)
        {
            // On failure the state listeners get onDisconnected and the method returns without
            // starting a reader; the handshake listeners get no result call.
            logger.error("Could not connect to " + address + ":" + port, e);
            for (ConnectionStateListener listener : stateListeners)
            {
                listener.onDisconnected();
            }
            return;
        }
        // Both listeners are attached before start so the reader cannot deliver a message while no
        // one is listening.
        reader.addListener(clock);
        reader.addListener(handler);
        reader.start();
        watch(reader);
        for (HandShakeListener listener : handShakeListeners)
        {
            listener.onResult(HandShakeListener.STATE_CONNECTED, 0);
        }
        for (ConnectionStateListener listener : stateListeners)
        {
            listener.btsConnected();
        }
    }

    /**
     * Waits in the background until the reader stops; when the BTS went away
     * rather than being disconnected, the connection is closed the same way.
     */
    private void watch(final MessageReaderThread current)
    {
        // The loop rechecks isRunning after each wake-up, so the watcher only moves on once the
        // reader's lock is notified and the reader has stopped running.
        Thread watcher = new Thread(() -> {
            synchronized (current.getLock())
            {
                while (current.isRunning())
                {
                    try
                    {
                        current.getLock().wait();
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the watcher without disconnecting.
                        return;
                    }
                }
            }
            // Inside the lambda, this is the connection. The identity check means a watcher whose
            // reader was already stopped by disconnect, or replaced by a reconnect, leaves the
            // newer state alone.
            synchronized (this)
            {
                if (reader == current)
                {
                    disconnect();
                }
            }
        }, "BTS connection watcher");
        // A daemon thread, so a watcher still waiting does not keep the JVM running.
        watcher.setDaemon(true);
        watcher.start();
    }

    @Override
    public synchronized void disconnect()
    {
        // A second call sees a null reader and returns, so the caller and the watcher may both
        // reach here.
        if (reader == null)
        {
            return;
        }
        reader.stopReading();
        // Clearing reader while the lock is held makes a waiting watcher's identity check fail, so
        // it does not disconnect again.
        reader = null;
        out = null;
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            logger.debug("Closing the socket failed", e);
        }
        handler.onDisconnected();
        for (ConnectionStateListener listener : stateListeners)
        {
            listener.onDisconnected();
        }
    }

    @Override
    public void destroy()
    {
        disconnect();
        handler.release();
    }

    @Override
    public void reEstablishConnection()
    {
        // Reuses the address and port stored by the last connect; disconnect does nothing when
        // already down.
        disconnect();
        connect(address, port);
    }

    @Override
    public boolean isBTSConnected()
    {
        // Reads the field once so the null check and isRunning see the same reader, even if
        // disconnect clears the field meanwhile.
        MessageReaderThread current = reader;
        return current != null && current.isRunning();
    }

    @Override
    public boolean sendToBTS(Message2 message)
    {
        // The body is encoded outside the lock. Content-Length counts UTF-8 bytes, not characters:
        // a 10-character document with one ä gives Content-Length: 11.
        byte[] document = message.toDocument().getBytes(StandardCharsets.UTF_8);
        String head = "POST / HTTP/1.1\r\nContent-Length: " + document.length + "\r\n\r\n";
        // The lock keeps the head and body of concurrent sends from interleaving, and stops
        // disconnect from clearing out in mid-write.
        synchronized (this)
        {
            if (out == null)
            {
                return false;
            }
            try
            {
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(document);
                out.flush();
                return true;
            }
            catch (IOException e)
            {
                logger.error("Sending to the BTS failed", e);
                return false;
            }
        }
    }

    @Override
    public Message2 receiveFromBTS(int scenarioId)
    {
        return receiveFromBTS(scenarioId, DEFAULT_TIMEOUT);
    }

    @Override
    public Message2 receiveFromBTS(int scenarioId, long timeout)
    {
        // An unknown scenario id returns null at once, without waiting.
        PendingResponse response = registry.find(scenarioId);
        if (response == null)
        {
            return null;
        }
        synchronized (response)
        {
            // The thread waits only when nothing is stored. wait returns on a notify (for example
            // from interruptScenario), on timeout or spuriously, and the method then returns
            // whatever takeResponse yields. A timeout of 0 waits until notified.
            if (!response.hasResponse())
            {
                try
                {
                    response.wait(timeout);
                }
                catch (InterruptedException e)
                {
                    // The interrupt flag is restored, and the method still takes whatever is
                    // there.
                    Thread.currentThread().interrupt();
                }
            }
            return response.takeResponse();
        }
    }

    @Override
    public void interruptScenario(int scenarioId)
    {
        PendingResponse response = registry.find(scenarioId);
        if (response != null)
        {
            synchronized (response)
            {
                // Wakes one thread waiting in receiveFromBTS on this scenario, which then returns
                // what takeResponse yields.
                response.notify();
            }
        }
    }

    @Override
    public void clearPreviousResponse(int scenarioId)
    {
        PendingResponse response = registry.find(scenarioId);
        if (response != null)
        {
            synchronized (response)
            {
                // Takes responses until hasResponse is false, so the next receiveFromBTS waits for
                // a response that arrives after this call.
                while (response.hasResponse())
                {
                    response.takeResponse();
                }
            }
        }
    }

    @Override
    public int createScenario()
    {
        return registry.allocate(false);
    }

    @Override
    public int createScenario(boolean keepAlive)
    {
        return registry.allocate(keepAlive);
    }

    @Override
    public void createScenario(int scenarioId)
    {
        registry.registerId(scenarioId, false);
    }

    @Override
    public void createScenario(int scenarioId, boolean keepAlive)
    {
        registry.registerId(scenarioId, keepAlive);
    }

    @Override
    public void deleteScenario(int scenarioId)
    {
        registry.remove(scenarioId);
    }

    @Override
    public PendingResponse getScenario(int scenarioId)
    {
        return registry.find(scenarioId);
    }

    @Override
    public void addMessageFactory(MessageFactory factory)
    {
        factories.add(factory);
    }

    @Override
    public void subscribeNotification(NotificationListener listener)
    {
        dispatcher.addListener(listener);
    }

    @Override
    public void unsubscribeNotification(NotificationListener listener)
    {
        dispatcher.removeListener(listener);
    }

    /**
     * Deletes the temporary download files older than the given age.
     */
    @Override
    public void deleteTempFiles(long millis)
    {
        // Matches files whose name starts with "download" and whose modification time is more than
        // millis old. With millis 3,600,000, files untouched for over an hour are deleted.
        File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles(
            file -> file.getName().startsWith("download") && file.lastModified() < System.currentTimeMillis() - millis);
        // listFiles returns null when the temp directory cannot be listed, which the loop guard
        // turns into no work; a failed delete is ignored.
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
    }

    @Override
    public boolean isTimeOffsetSet()
    {
        return timeOffsetSet;
    }

    @Override
    public boolean isNtpTimeExpected()
    {
        return ntpTimeExpected;
    }

    @Override
    public long getTimeOffset()
    {
        return timeOffset;
    }

    @Override
    public long getTimeDiff1900Century()
    {
        // 25,567 days from 1900 to 1970 (17 of them leap days) times 86,400,000 ms per day gives
        // 2,208,988,800,000.
        return TIME_DIFF_1900;
    }

    @Override
    public String getLocalIPAddress()
    {
        Socket current = socket;
        // disconnect does not clear the socket field, so after a disconnect this still gives the
        // last local address; before any connect it is null.
        return current == null ? null : current.getLocalAddress().getHostAddress();
    }

    @Override
    public void addConnectionInfoListener(ConnectionStateListener listener)
    {
        stateListeners.add(listener);
    }

    @Override
    public void removeConnectionInfoListener(ConnectionStateListener listener)
    {
        stateListeners.remove(listener);
    }

    @Override
    public void addHandShakeListener(HandShakeListener listener)
    {
        handShakeListeners.add(listener);
    }

    @Override
    public void removeHandShakeListener(HandShakeListener listener)
    {
        handShakeListeners.remove(listener);
    }

    @Override
    public void addTimeZoneChangeListener(TimeZoneChangeListener listener)
    {
        timeZoneListeners.add(listener);
    }

    @Override
    public void setBTSId(int btsId)
    {
        this.btsId = btsId;
    }

    @Override
    public int getBTSId()
    {
        return btsId;
    }

    @Override
    public void setSessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public int getSessionId()
    {
        return sessionId;
    }

    @Override
    public FileNameRegistry getFileTransferFactory()
    {
        return fileNameRegistry;
    }

    @Override
    public boolean isSecureConnection()
    {
        return false;
    }

    @Override
    public void setWriteAccess(boolean enabled)
    {
        writeAccess = enabled;
    }

    @Override
    public boolean hasWriteAccess()
    {
        return writeAccess;
    }
}
