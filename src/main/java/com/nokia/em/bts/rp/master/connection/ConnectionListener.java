/*
 * Callback interface for receiving each ConnectionInfo read from a connection.
 */
package com.nokia.em.bts.rp.master.connection;

public interface ConnectionListener {

    public void onConnection(ConnectionInfo info);
}
