/*
 * Base class with empty bodies for the ConnectionStateListener callbacks, so subclasses override
 * only the stages they handle.
 */
package com.nokia.em.bts.rp.master.connection;

public abstract class ListenerAdapter
    implements ConnectionStateListener
{

    public ListenerAdapter()
    {
    }

    @Override
    public void onStatus(String status)
    {
    }

    @Override
    public void onConnecting()
    {
    }

    @Override
    public void onReady()
    {
    }

    @Override
    public void onDisconnected()
    {
    }

    @Override
    public void btsConnected()
    {
    }

    @Override
    public void onIdle()
    {
    }

    /**
     * Subclasses that may be asked isEnabled must override this, because the default throws.
     */
    @Override
    public boolean isEnabled()
    {
        throw new UnsupportedOperationException();
    }
}
