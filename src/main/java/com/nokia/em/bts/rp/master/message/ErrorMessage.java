package com.nokia.em.bts.rp.master.message;

import java.util.Optional;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ErrorMessage extends DefaultMessage
{
	private int code;
    private String label = "";
    private String detail = "";
    
    private static final String constantOne;
    private static final String constantTwo;
    private static final String constantThree;
    private static final String constantFour;
    private static final String constantFive;
    private static final String constantSix;

    public final int getCode() 
    { 
        return code; 
    }
    
    public String getLabel() 
    { 
        return label; 
    }
    
    public final String getDetail() 
    { 
        return detail; 
    }
    
    private void readDetail(Document document)
    {
        NodeList nodelist = document.getElementsByTagName(strings[0]);
        if(nodelist.getLength() != 0)
        {
            detail = extractText(nodelist);
        }
    }
    
    private String extractText(NodeList nodelist)
    {
        return Optional.ofNullable(nodelist).map(list -> list.item(0)).map(node -> node.getFirstChild()).map(first -> first.getNodeValue()).map(value -> value.trim()).orElse("");
    }

    public ErrorMessage(int txid, Node node)
    	throws Exception
    {
        super(txid);
        Document document = node.getOwnerDocument();
        NodeList nodelist = document.getElementsByTagName(strings[2]);
        if(nodelist.getLength() == 0)
        {
            code = 34;
            return;
        }
        Node codeNode = nodelist.item(0).getFirstChild();
        String value = codeNode != null ? codeNode.getNodeValue().trim() : "";
        if(value.compareTo(strings[5]) == 0)
        {
            code = 75;
            return;
        }
        if(value.compareTo(strings[3]) == 0)
        {
            NodeList labelList = document.getElementsByTagName(strings[1]);
            if(labelList.getLength() > 0)
            {
                Node labelNode = labelList.item(0).getFirstChild();
                label = labelNode != null ? labelNode.getNodeValue().trim() : "";
            }
            readDetail(document);
            code = 138;
            return;
        }
        if(value.compareTo(strings[4]) == 0)
        {
            code = 76;
            return;
        }
        code = 28;
    }

    private static final String[] strings;
    
    static
    {
    	constantFive = decode("");
    	constantThree = decode("");
    	constantTwo = decode("");
    	constantSix = decode("");
    	constantFour = decode("");
    	constantOne = decode("");
    	strings = new String[] { decode(":;G\u0014Y2"), decode("2?Q\u0010\\"), decode("=1W\u0010"), decode("om\u000b"), decode("ih"), decode("ik") };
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
                    key = 94;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
