/*
 * Pairs a message id with a DOM node, storing the node reference as passed and handing it back
 * from getNode.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

public class RawNodeMessage extends DefaultMessage
{

  private Node node;

  public RawNodeMessage(final int id, final Node node)
  {
    super(id);
    this.node = node;
  }

  /**
   * @return the node
   */
  public Node getNode()
  {
    return node;
  }
}
