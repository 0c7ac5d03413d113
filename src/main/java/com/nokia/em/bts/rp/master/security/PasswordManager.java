/*
 * Declares the password-change entry points plus getters for data kept from the last reply; in
 * PasswordManagerImpl the shorter overloads forward to the five-argument one, with a null
 * newPassword.
 */
package com.nokia.em.bts.rp.master.security;

import com.nokia.em.bts.rp.master.message.AccessState;
import com.nokia.em.bts.rp.master.message.AuxInfo;
import com.nokia.em.bts.rp.master.message.KeyValue;

/**
 * Starts a password change in background
 */
public interface PasswordManager {

    public void startPasswordChange(Listener listener, String strUserName, char[] password);

    public void startPasswordChange(final Listener listener, final String strUserName, final char[] password, final boolean readOnly);

    public void startPasswordChange(Listener listener, String strUserName, char[] password, char[] newPassword, boolean readOnly);

    public KeyValue getLastResponse();

    public AccessState getSecondaryInfo();

    public AuxInfo getStatusInfo();

    /**
     * Tasks use the manager's connection directly, so start none after this.
     */
    public void disconnect();
}
