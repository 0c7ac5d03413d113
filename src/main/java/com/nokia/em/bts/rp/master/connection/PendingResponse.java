/*
 * Queues replies for one scenario id in arrival order, and keepAlive marks entries that survive a
 * disconnect. It has no locking of its own, so callers synchronize on the instance, as
 * ConnectionHandler does.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.message.Message2;

public class PendingResponse
{
    public PendingResponse(int id, boolean keepAlive)
    {
        this.id = id;
        this.keepAlive = keepAlive;
        responses = new ArrayList(1);
    }

    /**
     * Returns the oldest reply, or null when the queue is empty; a queued null also comes back as
     * null.
     */
    public final Message2 takeResponse()
    {
        if(hasResponse())
        {
            return (Message2)responses.remove(0);
        } else
        {
            return null;
        }
    }

    public final void setResponse(Message2 response)
    {
        responses.add(response);
    }

    public final boolean hasResponse()
    {
        return !responses.isEmpty();
    }

    public final int getId()
    {
        return id;
    }

    public final boolean isKeepAlive()
    {
        return keepAlive;
    }

    private List responses;
    private int id;
    private boolean keepAlive;
}
