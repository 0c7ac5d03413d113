/*
 * Receiver for unsolicited BTS messages, which NotificationDispatcher calls once per notification.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.EventListener;

import com.nokia.em.bts.rp.master.message.Message2;

public interface NotificationListener extends EventListener
{

    public abstract void btsNotificationReceived(Message2 notification);
}
