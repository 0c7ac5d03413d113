/*
 * Starts password-change tasks on a BTS connection and keeps the KeyValue, AccessState and AuxInfo
 * each task copies from a KeyMessage reply. loginInProgress and instanceCounter are static, shared
 * by every instance and every PasswordChangeTask.
 */
package com.nokia.em.bts.rp.master.security;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.AccessState;
import com.nokia.em.bts.rp.master.message.AuxInfo;
import com.nokia.em.bts.rp.master.message.KeyValue;
import com.nokia.em.bts.rp.master.message.Message2;

import org.apache.log4j.Logger;

public class PasswordManagerImpl implements PasswordManager {

	final Logger logger = Logger.getLogger(getClass());

	/**
	 * 60000 ms wait for the change reply.
	 */
	static final int TIMEOUT_MILLIS = 10000 * 6;
	BtsConnection connection;
	/**
	 * Set by execute and cleared by finish; volatile so isLoginInProgress reads the latest value.
	 */
	static volatile boolean loginInProgress = false;
	KeyValue lastResponse = null;
	AccessState secondaryInfo;
	AuxInfo statusInfo;

    /**
     * instanceCounter rises by one per construction only while Message2.flowFlag is true.
     */
    public PasswordManagerImpl(BtsConnection connection) {
        int counter = instanceCounter;
        this.connection = connection;
        if (Message2.flowFlag) {
        	counter++;
        	instanceCounter = counter;
        }
    }

    @Override
    public void disconnect() {
        this.connection = null;
    }

	public static boolean isLoginInProgress() {
		return loginInProgress;
	}

	@Override
    public void startPasswordChange(final Listener listener, final String strUserName, final char[] password) {
    	// No new password and no read-only request.
    	startPasswordChange(listener, strUserName, password, null, false);
    }

	@Override
    public void startPasswordChange(final Listener listener, final String strUserName, final char[] password, final boolean readOnly) {
    	startPasswordChange(listener, strUserName, password, null, readOnly);
    }

    @Override
    public void startPasswordChange(Listener listener, String strUserName, char[] password, char[] newPassword, boolean readOnly) {
        // A new task per call; nothing here checks loginInProgress before starting it.
        new PasswordChangeTask(this, listener, strUserName, password, newPassword, readOnly).start();
    }

    @Override
	public final KeyValue getLastResponse() {
        return this.lastResponse;
    }

    @Override
	public AccessState getSecondaryInfo() {
        return this.secondaryInfo;
    }

    @Override
	public AuxInfo getStatusInfo() {
        return this.statusInfo;
    }

    /**
     * Read by each task in its constructor and again in execute.
     */
    public static int instanceCounter;
}
