/*
 * Callbacks for the connection lifecycle, from connecting and status text through ready, BTS
 * connected, disconnected and idle, plus an isEnabled query.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.EventListener;

public abstract interface ConnectionStateListener extends EventListener
{

    public abstract void onConnecting();

    public abstract void onStatus(String status);

    public abstract void onReady();

    public abstract void onDisconnected();

    public abstract void btsConnected();

    public abstract void onIdle();
	
    public abstract boolean isEnabled();
}
