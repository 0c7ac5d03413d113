/*
 * Callbacks for handshake progress, results, events and changes of the secured flag, each carrying
 * plain int codes; two STATE_ constants, 1 and 2, are defined alongside them.
 */
package com.nokia.em.bts.rp.master.connection;

public abstract interface HandShakeListener
{

    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public abstract void onProgress(int state, int progress);

    public abstract void onResult(int state, int result);

    public abstract void onEvent(int event);

    public abstract void onSecureChanged(boolean secured);
}
