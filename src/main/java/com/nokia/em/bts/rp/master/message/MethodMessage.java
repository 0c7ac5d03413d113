package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MethodMessage extends DefaultMessage
{
static final private String textConstant1, textConstant2, textConstant3, textConstant4;

	public MethodMessage(int id, int typeCode)
	{
		super(id);
		this.typeCode = typeCode;
	}

	public MethodMessage(int id, Node node) throws Exception
	{
		super(id);
		this.typeCode = -1;
		
		NodeList mNodes = node.getOwnerDocument().getElementsByTagName(lookupNames[3]);
		
		if (mNodes.getLength() == 0) { this.typeCode = 34; return; }
		
		if (mNodes.item(0).getFirstChild().getNodeValue().trim().compareTo(lookupNames[1]) == 0)
		{
			this.typeCode = 65;
			return;
		}
		
		if (mNodes.item(0).getFirstChild().getNodeValue().trim().compareTo(lookupNames[0]) == 0)
		{
			this.typeCode = 66;
			return;
		}
		
		if (mNodes.item(0).getFirstChild().getNodeValue().trim().compareTo(lookupNames[2]) == 0)
		{
			this.typeCode = 67;
			return;
		}
		
		throw new InstantiationException(lookupNames[4]);
	}
	
	public int getTypeCode()
	{
		return this.typeCode;
	}
	
	private int typeCode;

	private static final String[] lookupNames;
	static
	{
		final String[] lookup = new String[] { ";\u0002", ";\u0001", ";\u0003", "yM)pzbP<", "" };
		
		textConstant1 = "";
		textConstant4 = "";
		textConstant2 = "";
		textConstant3 = "";
		
		// The lookup strings are stored XOR-masked with a five-character key.
		for (int i = 0; i < lookup.length; ++i)
		{
			if (lookup[i] != null)
			{
				char[] back = lookup[i].toCharArray();
				for (int j = 0; j < back.length; ++j) 
				{
					switch (j % 5)
					{
						case 1: back[j] ^= 0x34; break;
						case 0: back[j] ^= 0xD; break;
						case 2: back[j] ^= 0x59; break;
						case 3: back[j] ^= 0x15; break;
						default: back[j] ^= 0x39;
					}
				}
				lookup[i] = new String(back).intern();
			}
			
		}
		
		lookupNames = lookup;
	}
}
