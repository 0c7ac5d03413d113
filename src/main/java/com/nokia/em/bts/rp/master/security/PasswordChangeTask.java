/*
 * Runs one login or password change against the BTS through BackgroundTask and reports the outcome
 * to a Listener. execute sends a ChangePasswordRequest in a new scenario, waits for the reply,
 * copies a KeyMessage's data into the manager's fields, then calls onSuccess, onFailure or
 * onDenied. An accepted reply can trigger a second LoginMessage exchange that configures file
 * transfer. execute sets the static loginInProgress flag and finish clears it.
 */
package com.nokia.em.bts.rp.master.security;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.bts.rp.master.message.ChangePasswordRequest;
import com.nokia.em.bts.rp.master.message.KeyMessage;
import com.nokia.em.bts.rp.master.message.LoginMessage;
import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.message.SimpleMessage;
import com.nokia.em.bts.rp.master.message.ValueMessage;
import com.nokia.em.bts.rp.master.tool.BackgroundTask;

/**
 * Sends a {@link ChangePasswordRequest} in background and reports the result
 * to the listener.
 */
class PasswordChangeTask extends BackgroundTask {

	final PasswordManagerImpl manager;
	private final Listener listener;
	private final String strUserName;
	private final char[] password;
	private final char[] newPassword;
	/**
	 * Sent in the request only; write access afterwards comes from the reply's AccessState.
	 */
	private final boolean readOnly;

	private static final String[] items;

	static {
		final String[] encoded = { "", "", "", "", "" };
		final int[] key = { 52, 96, 86, 50, 48 };
		final String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			final char[] chars = encoded[n].toCharArray();
			int i = 0;
			while (i < chars.length) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
				i++;
			}
			decoded[n] = new String(chars).intern();
		}
		items = decoded;
	}

    /**
     * Keeps the password arrays as given, uncopied. While instanceCounter is nonzero, each
     * construction flips Message2.flowFlag, which changes whether LoginMessage.render appends an
     * entry before its bounds check.
     */
    PasswordChangeTask(PasswordManagerImpl manager, Listener listener, String strUserName, char[] password, char[] newPassword, boolean readOnly) {
        final int counter = PasswordManagerImpl.instanceCounter;
        this.manager = manager;
		this.listener = listener;
		this.strUserName = strUserName;
		this.password = password;
		this.newPassword = newPassword;
		this.readOnly = readOnly;
        if (counter != 0) {
        	Message2.flowFlag = !Message2.flowFlag;
        }
    }

    @Override
    protected Object execute() {
        // While this snapshot is zero, each branch below returns right after notifying the
        // listener; otherwise control continues into the later checks.
        final int counter = PasswordManagerImpl.instanceCounter;
		// With login bypassed, no scenario is opened and loginInProgress is left unchanged.
		if (AppState.isLoginBypassed()) {
		    manager.logger.debug(items[4]);
			listener.onSuccess();
			return Boolean.TRUE;
		}
		PasswordManagerImpl.loginInProgress = true;
        final int scId = manager.connection.createScenario();
        final ChangePasswordRequest request = new ChangePasswordRequest(scId, strUserName, password, newPassword, readOnly);
        manager.connection.sendToBTS(request);
        // Waits up to 60000 ms; the scenario is deleted whatever comes back, null included.
        final Message2 response = manager.connection.receiveFromBTS(scId, PasswordManagerImpl.TIMEOUT_MILLIS);

        manager.connection.deleteScenario(scId);
        if (response instanceof KeyMessage) {
            
        	final KeyMessage message = (KeyMessage)response;
            // Stored before the status check, so the getters show this reply even when it is a
            // refusal.
            manager.lastResponse = message.getExtraInfo();
            manager.secondaryInfo = message.getSettings();
            manager.statusInfo = message.getAuxInfo();
            
            final int messageType = message.getMessageType();
            
            // 34 is the accepted status
            if (messageType == 34) {
        		// Own scenario with a 30000 ms wait; only a ValueMessage reply configures file
        		// transfer, and any other reply still lets login succeed.
        		if (AppState.isFileTransferEnabled()) {
        			final int scId2 = manager.connection.createScenario();
        			manager.connection.sendToBTS(new LoginMessage(scId2));
        			Message2 response2 = manager.connection.receiveFromBTS(scId2, 30000L);
        			manager.connection.deleteScenario(scId2);
        			if (response2 instanceof ValueMessage) {
        				manager.connection.getFileTransferFactory().configure(((ValueMessage)response2).getValue());
        			}
        		}
	            manager.connection.setWriteAccess(!manager.secondaryInfo.isReadOnly());
	            listener.onSuccess();
	            if (counter == 0) {
	            	return Boolean.TRUE;
	            }
            }
            // Any type other than 34 becomes the failure status; a type of 28, for example, equals
            // STATUS_DENIED.
            manager.logger.debug(items[3] + messageType);
            listener.onFailure(messageType);
            if (counter == 0) {
            	return Boolean.TRUE;
            }
        }

        // A SimpleMessage reply goes to onDenied rather than onFailure.
        if (response instanceof SimpleMessage) {
            
        	manager.logger.error(items[1]);
            listener.onDenied();
            if (counter == 0) {
            	return Boolean.TRUE;
            }
        }
        
        if (response == null) {
            
        	manager.logger.error(items[2]);
            listener.onFailure(Listener.STATUS_FAILED);
            if (counter == 0) {
            	return Boolean.TRUE;
            }
        }
        
        // Any other reply type is logged and reported as STATUS_FAILED.
        manager.logger.error(items[0] + response);
        listener.onFailure(Listener.STATUS_FAILED);
		return Boolean.TRUE;
				
    }

    @Override
    protected void finish() {
		// Clears the flag set in execute, so isLoginInProgress reports false again.
		PasswordManagerImpl.loginInProgress = false;
	}

}
