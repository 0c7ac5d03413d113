/*
 * HandShakeListener in which every callback returns without doing anything, so it can be passed
 * where a listener is required but handshake events are not needed.
 */
package com.nokia.em.bts.rp.master.connection;

public class EmptyHandShakeListener
    implements HandShakeListener
{

    public EmptyHandShakeListener()
    {
    }

    @Override
    public void onSecureChanged(boolean secured)
    {
    }

    @Override
    public void onProgress(int state, int progress)
    {
    }

    @Override
    public void onResult(int state, int result)
    {
    }

    @Override
    public void onEvent(int event)
    {
    }
}
