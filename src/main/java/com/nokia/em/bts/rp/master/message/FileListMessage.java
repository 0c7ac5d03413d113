/*
 * Builds a list of FileEntry objects, either from one entry the caller supplies or by walking the
 * child elements of a DOM node. Each direct child whose name equals strings[3] becomes one entry.
 * The children of that element are matched by name against the other strings to fill description,
 * path, name and password, each read as the trimmed text of the field's first child. The static
 * initializer fills strings through decode before any constructor can run.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileEntry;

public class FileListMessage extends DefaultMessage
{
	/**
	 * getEntries returns this list itself, not a copy, so anything a caller adds or removes
	 * through the getter changes the message.
	 */
	private List<FileEntry> entries = new ArrayList<>();

    public final List<FileEntry> getEntries() 
    { 
        return entries; 
    }

    /**
     * Wraps one entry that is already built; the list then holds exactly that element.
     */
    public FileListMessage(int txid, FileEntry entry)
    {
        super(txid);
        getEntries().add(entry);
    }

    /**
     * Only direct children of node are scanned, not deeper descendants, and children with any
     * other name are skipped.
     */
    public FileListMessage(int txid, Node node)
    {
        super(txid);
        NodeList nodelist = node.getChildNodes();
        for(int i = 0; i < nodelist.getLength(); i++)
        {
            if(nodelist.item(i).getNodeName().compareTo(strings[3]) == 0)
            {
                FileEntry entry = new FileEntry();
                NodeList fields = nodelist.item(i).getChildNodes();
                for(int j = 0; j < fields.getLength(); j++)
                {
                    Node field = fields.item(j);
                    // A field without a first child is ignored, so that property keeps whatever
                    // FileEntry's default is. Unrecognised field names are skipped, and a repeated
                    // field name overwrites the earlier value.
                    if(field.getNodeName().compareTo(strings[1]) == 0 && field.getFirstChild() != null)
                    {
                        entry.setDescription(field.getFirstChild().getNodeValue().trim());
                    }
                    else if(field.getNodeName().compareTo(strings[4]) == 0 && field.getFirstChild() != null)
                    {
                        entry.setPath(field.getFirstChild().getNodeValue().trim());
                    }
                    else if(field.getNodeName().compareTo(strings[0]) == 0 && field.getFirstChild() != null)
                    {
                        entry.setName(field.getFirstChild().getNodeValue().trim());
                    }
                    else if(field.getNodeName().compareTo(strings[2]) == 0 && field.getFirstChild() != null)
                    {
                        // The password is stored as a char array, while the other properties are
                        // stored as strings.
                        entry.setPassword(field.getFirstChild().getNodeValue().trim().toCharArray());
                    }
                }
                // The entry is added even when none of its fields matched, so an element with no
                // recognised children still yields an entry holding only defaults.
                getEntries().add(entry);
            }
        }
    }
    
    private static final String constantOne;
    private static final String constantTwo;
    private static final String constantThree;
    private static final String constantFour;
    private static final String constantFive;

    private static final String[] strings;
    
    static
    {
    	constantOne = decode("");
    	constantFive = decode("");
    	constantThree = decode("");
    	constantTwo = decode("");
    	constantFour = decode("");
    	// The constructor reads only this array, using indices 0 through 4.
    	strings = new String[] { decode("F-tQ"), decode("L)jW*A<m]7F"), decode("X-jG/G>}"), decode("M\"mF!"), decode("X-m\\") };
    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Each char is XORed with the key for its position modulo 5. For example, i = 7 gives 7 %
        // 5 = 2 and so key 25, and positions 0, 5 and 10 share key 40. XOR with the same key again
        // restores the input.
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance, but the constructor compares
        // them with compareTo, so it does not depend on this.
        return new String(chars).intern();
    }
}
