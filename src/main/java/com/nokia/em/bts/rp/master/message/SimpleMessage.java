package com.nokia.em.bts.rp.master.message;

/**
 * Default implementation of empty message
 */
public class SimpleMessage extends DefaultMessage
{

  public SimpleMessage(final int id)
  {
    super(id);
  }
}
