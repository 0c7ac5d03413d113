/*
 * Keeps a list of NotificationListeners and hands each notification to them in registration order,
 * on the thread that calls dispatch.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.Vector;

import com.nokia.em.bts.rp.master.message.Message2;

public class NotificationDispatcher
{

    public NotificationDispatcher()
    {
        listeners = new Vector(20);
    }

    /**
     * Vector.contains compares with equals, so adding an equal listener twice still leaves a
     * single entry.
     */
    public synchronized void addListener(NotificationListener listener)
    {
        if(listeners.contains(listener))
        {
            return;
        } else
        {
            listeners.addElement(listener);
            return;
        }
    }

    public synchronized void removeListener(NotificationListener listener)
    {
        listeners.removeElement(listener);
    }

    /**
     * An exception from a listener ends the round: the listeners after it miss this notification,
     * and the caller gets the exception.
     */
    public void dispatch(Message2 notification)
        throws Exception
    {
        notifyListeners(notification);
    }

    private void notifyListeners(Message2 notification)
        throws Exception
    {
        Vector snapshot;
        // Copying under the lock lets listeners be added or removed during a round without
        // changing who receives the current notification.
        synchronized(this)
        {
            snapshot = (Vector)listeners.clone();
        }
        int size = snapshot.size();
        if(size == 0)
            return;
        for(int i = 0; i < size; i++)
        {
            NotificationListener listener = (NotificationListener)snapshot.elementAt(i);
            listener.btsNotificationReceived(notification);
        }
    }

    private Vector listeners;
}
