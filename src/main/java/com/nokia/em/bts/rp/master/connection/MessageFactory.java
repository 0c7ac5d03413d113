/*
 * Builds a Message2 for a given ConnectionInfo, or throws InstantiationException.
 */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.Message2;

public interface MessageFactory {

    public Message2 createMessage(ConnectionInfo inf) throws InstantiationException;
}
