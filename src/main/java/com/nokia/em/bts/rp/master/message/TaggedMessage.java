package com.nokia.em.bts.rp.master.message;

public class TaggedMessage extends Message2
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
      switch (i % 5)
      {
        case 0:
          mask = 123;
          break;
        case 1:
          mask = 65;
          break;
        case 2:
          mask = 35;
          break;
        case 3:
          mask = 23;
          break;
        default:
          mask = 35;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      ++i;
    }
    return new String(chars).intern();
  }

  static
  {
    body = decode("G5BpD\u001e%\u000c)");
  }


  public TaggedMessage(final int id)
  {
    super(id);
  }
}
