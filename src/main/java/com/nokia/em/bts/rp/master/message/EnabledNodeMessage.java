/*
 * Carries a message id, a DOM node and an enabled flag read from that node. The constructor scans
 * the node's direct children for the ones named by nodeTag and parses the first inner text of each
 * with Boolean.valueOf, so the last such child decides the flag.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnabledNodeMessage extends DefaultMessage
{

  private Node node;
  /**
   * Stays true when no matching child exists, or when none of them has content.
   */
  private boolean enabled = true;
  private static final String configTag;
  private static final String nodeTag;

  public EnabledNodeMessage(final int id, final Node node)
  {
    super(id);
    this.node = node;

    NodeList nl = node.getChildNodes();
    for (int it = 0; it < nl.getLength(); ++it)
    {
      Node child = nl.item(it);
      if (child.getNodeName().equals(nodeTag))
      {
        // Guards getFirstChild, which is null on an empty element; only text equal to "true",
        // ignoring case, gives true.
        if (child.hasChildNodes())
          enabled = Boolean.valueOf(child.getFirstChild().getTextContent());
      }
    }
  }
  /**
   * @return the node
   */
  public Node getNode()
  {
    return node;
  }
  /**
   * @return the enabled
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Reverses the XOR masking of a stored string.
   */
  private static String decode(final String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int mask;
      // The mask repeats every five characters, and XOR with the same mask undoes itself.
      switch (i % 5)
      {
        case 0:
          mask = 62;
          break;
        case 1:
          mask = 65;
          break;
        case 2:
          mask = 54;
          break;
        case 3:
          mask = 61;
          break;
        default:
          mask = 79;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      ++i;
    }
    return new String(chars).intern();
  }

  static
  {
    nodeTag = decode("[/W_#[%");
    configTag = decode("");
  }


}
