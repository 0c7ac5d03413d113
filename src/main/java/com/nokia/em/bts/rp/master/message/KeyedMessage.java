/*
 * Message2 subclass whose render always returns one fixed body string, decoded once when the class
 * loads; the id and the optional source are passed straight to the Message2 constructors.
 */
package com.nokia.em.bts.rp.master.message;

public class KeyedMessage extends Message2
{

  /**
   * @return the body
   */
  @Override
  public String render()
  {
    return body;
  }
  private static final String body;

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
      // Each character is XORed with one of five masks chosen by its position modulo 5, so index 5
      // reuses the index-0 mask.
      switch (i % 5)
      {
        case 0:
          mask = 10;
          break;
        case 1:
          mask = 6;
          break;
        case 2:
          mask = 10;
          break;
        case 3:
          mask = 116;
          break;
        default:
          mask = 124;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      ++i;
    }
    return new String(chars).intern();
  }

  static
  {
    body = decode("6mo\r\u0019n)4");
  }


  public KeyedMessage(final int id)
  {
    super(id);
  }

  public KeyedMessage(final int id, final Message2.Source source)
  {
    super(id, source);
  }
}
