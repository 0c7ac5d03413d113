package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.Message;

public interface MessageFactory {

    public Message createMessage(ConnectionInfo inf) throws InstantiationException;
}
