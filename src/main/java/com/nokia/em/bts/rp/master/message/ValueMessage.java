/*
 * Extracts one text value from a reply, namely the text content of the first element in the owner
 * document whose tag equals strings[0].
 */
package com.nokia.em.bts.rp.master.message;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValueMessage extends DefaultMessage
{
	/**
	 * Remains null when no matching element exists, so callers of getValue must allow for null.
	 */
	private String value;
    private static final String constant;
    
    public String getValue() 
    { 
        return value; 
    }

    public ValueMessage(int txid, Node node)
    {
        super(txid);
        // Searches the entire owner document rather than only node's children.
        NodeList nodelist = node.getOwnerDocument().getElementsByTagName(strings[0]);
        // A missing element is only logged at error level through log4j, and construction still
        // succeeds. When the element is found, getTextContent joins the text of all its
        // descendants and is not trimmed, unlike the trimmed first-child reads in the other
        // message classes.
        if(nodelist.getLength() == 0)
        	Logger.getLogger(getClass()).error(strings[1]);
        else
            value = nodelist.item(0).getTextContent();
    }
    
    private static final String[] strings;
    
    static
    {
    	constant = decode("");
    	strings = new String[] { decode("_.B\u001ft"), decode("") };
    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 17;
                    break;
            }
            // For example, i = 3 and i = 8 both use key 106, because 8 % 5 is 3.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Every decoded string is interned, so equal results share one instance.
        return new String(chars).intern();
    }
}
