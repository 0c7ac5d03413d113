/*
 * A message carrying only the transaction id passed to DefaultMessage.
 */
package com.nokia.em.bts.rp.master.message;

public class EmptyMessage extends DefaultMessage
{

    public EmptyMessage(int txid)
    {
        super(txid);
    }
}
