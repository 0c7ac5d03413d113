/*
 * Declares the contract for a BTS link that callers drive without knowing the transport. Messages
 * go out through sendToBTS, and replies come back per scenario id, which the caller first gets or
 * registers with createScenario and later releases with deleteScenario. Separate listener types
 * report notifications, connection state, handshake progress and time zone changes. The remaining
 * methods expose connection identity, session, time offset and write access.
 */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.filetransfer.FileNameRegistry;
import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.time.TimeZoneChangeListener;

public abstract interface BtsConnection
{
    public static final int DEFAULT_TIMEOUT = 4000;

    public abstract boolean sendToBTS(Message2 message);
    
    public abstract Message2 receiveFromBTS(int scenarioId);
    
    public abstract void destroy();
    
    public abstract Message2 receiveFromBTS(int scenarioId, long timeout);
    
    public abstract void addMessageFactory(MessageFactory factory);
	
    /**
     * Overloads without an id return one chosen by the connection; the ones taking scenarioID
     * register the caller's id instead.
     */
    public abstract int createScenario();
    
    public abstract void createScenario(int scenarioID);
    
    public abstract int createScenario(boolean isUnSolicited);
	
    public abstract void createScenario(int scenarioID, boolean isUnSolicited);
	
    public abstract void deleteScenario(int scenarioID);
    
    public abstract void disconnect();

    public abstract void deleteTempFiles(long millis);

    public abstract void reEstablishConnection();

    public abstract void subscribeNotification(NotificationListener listener);

    public abstract void unsubscribeNotification(NotificationListener listener);

    public abstract boolean isBTSConnected();

    public abstract boolean isTimeOffsetSet();

    public abstract boolean isNtpTimeExpected();

    public abstract long getTimeOffset();

    public abstract long getTimeDiff1900Century();

    public abstract String getLocalIPAddress();

    public abstract void interruptScenario(int scenarioId);
	
    /**
     * Gives the PendingResponse queue behind a scenario; ConnectionHandler adds replies to such
     * queues while holding their lock and wakes one waiter with notify.
     */
    public abstract PendingResponse getScenario(int scenarioId);

    public abstract void connect(String address, int port);

    public abstract void addConnectionInfoListener(ConnectionStateListener listener);

    public abstract void addHandShakeListener(HandShakeListener listener);

    public abstract void removeHandShakeListener(HandShakeListener listener);

    public abstract void addTimeZoneChangeListener(TimeZoneChangeListener listener);

    public abstract void removeConnectionInfoListener(ConnectionStateListener listener);

    public abstract void setBTSId(int btsId);

    public abstract int getBTSId();

    public abstract void setSessionId(int serverSessionId);

    public abstract int getSessionId();

    public abstract FileNameRegistry getFileTransferFactory();

    public abstract boolean isSecureConnection();

    public abstract void setWriteAccess(boolean enabled);

    public abstract boolean hasWriteAccess();
	
    public abstract void clearPreviousResponse(int scenarioId);
}
