package com.nokia.em.bts.rp.master.message;

/**
 * Default implementation of empty message
 */
public class EmptyMessage2 extends DefaultMessage
{

  /**
   * Default constructor
   */
  public EmptyMessage2()
  {
    super(0);
  }
}
