/*
 * Produces a numeric result code. The code is either supplied directly or derived from the first
 * element in the owner document whose tag equals strings[0].
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultCodeMessage extends DefaultMessage 
{
    private int code;
    
    private static final String label;

    public int getCode() { return this.code; }

    public ResultCodeMessage(int txid, Node node) 
    throws InstantiationException
    {
        super(txid);
        // The search covers the whole owner document, not only node's subtree, so the first match
        // anywhere in the document is used.
        NodeList nodelist = node.getOwnerDocument().getElementsByTagName(strings[0]);
        if(nodelist.getLength() == 0)
        {
            // A missing element gives code 34 instead of an exception.
            code = 34;
            return;
        }
        // Trimmed text equal to strings[2] gives 37, and any other text reaches the throw below,
        // so this constructor only ever yields 34 or 37.
        if(nodelist.item(0).getFirstChild().getNodeValue().trim().compareTo(strings[2]) == 0)
        {
            code = 37;
            return;
        }
        throw new InstantiationException(strings[1]);
    }

    /**
     * Stores the given code as is, without any range check.
     */
    public ResultCodeMessage(int txid, int code) 
    {
        super(txid);
        this.code = code;
    }

    private static final String[] strings;
    
    static
    {
    	label = decode("");
    	strings = new String[] { decode("I@Z\u0011"), decode(""), decode("\u0019\u0018") };
    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded)
    {
        // Same per-position XOR scheme: for example, i = 6 gives 6 % 5 = 1 and so key 47.
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
