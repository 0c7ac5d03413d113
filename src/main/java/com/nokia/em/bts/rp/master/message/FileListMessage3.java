package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.filetransfer.FileEntry;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileListMessage3 extends DefaultMessage
{

  private List<FileEntry> entries = new ArrayList<FileEntry>(1);

  /**
   * Builds one entry for every child element named tagNames[0].
   */
  public FileListMessage3(final int id, final Node node) throws Exception
  {
    super(id);
    final boolean strict = DefaultMessage.strictMode;
    NodeList nodes = node.getChildNodes();
    for (int it = 0; it < nodes.getLength(); ++it)
    {
      if (nodes.item(it).getNodeName().compareTo(tagNames[0]) == 0)
      {
        FileEntry entry = new FileEntry();
        NodeList nl = nodes.item(it).getChildNodes();
        for (int i = 0; i < nl.getLength(); ++i)
        {
          Node item = nl.item(i);
          if (item.hasChildNodes())
          {
            // in strict mode a match does not stop the remaining checks
            if (item.getNodeName().compareTo(tagNames[1]) == 0)
            {
              entry.setName(item.getFirstChild().getNodeValue().trim());
              if (!strict)
                continue;
            }
            if (item.getNodeName().compareTo(tagNames[4]) == 0)
            {
              entry.setType(item.getFirstChild().getNodeValue().trim());
              if (!strict)
                continue;
            }
            if (item.getNodeName().compareTo(tagNames[2]) == 0)
            {
              entry.setPath(item.getFirstChild().getNodeValue().trim());
              if (!strict)
                continue;
            }
            if (item.getNodeName().compareTo(tagNames[3]) == 0)
              entry.setPassword(item.getFirstChild().getNodeValue().trim().toCharArray());
          }
        }
        this.entries.add(entry);
      }
    }
  }

  /**
   * @return the parsed entries
   */
  public final FileEntry[] getEntries()
  {
    return this.entries.toArray(new FileEntry[0]);
  }

  private static final String tagName;
  private static final String tagSize;
  private static final String tagId;
  private static final String tagType;
  private static final String tagValue;
  /**
   * Tags for parsing XML message
   */
  private static final String[] tagNames;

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
          mask = 98;
          break;
        case 1:
          mask = 16;
          break;
        case 2:
          mask = 29;
          break;
        case 3:
          mask = 71;
          break;
        default:
          mask = 2;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      ++i;
    }
    return new String(chars).intern();
  }

  static
  {
    tagType = decode("");
    tagId = decode("");
    tagSize = decode("");
    tagValue = decode("");
    tagName = decode("");
    String[] result = new String[5];
    result[0] = decode("\u0007~i5{");
    result[1] = decode("\u000cqp\"");
    result[2] = decode("\u0012qi/");
    result[3] = decode("\u0012qn4u\rby");
    result[4] = decode("\u0016im\"");
    tagNames = result;
  }

}
