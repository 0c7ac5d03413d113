/*
 * Builds a message from a DOM element by walking its direct children: one kind of child sets an
 * integer kind code from its trimmed text, another is turned into a FileEntry from its own child
 * fields and added to a list, and any other non-text child stops construction with an
 * InstantiationException. The names and values it compares against come from a table unmasked once
 * in the static initializer. Callers read the results through getKind and getFileEntries.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileEntry;

public class NameMessage extends DefaultMessage
{
	public NameMessage(int id, Node nameTag) throws Exception
	{
		super(id);
		
		NodeList children = nameTag.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i)
		{
			// Matching uses compareTo equality, so it is exact and case-sensitive.
			if (children.item(i).getNodeName().compareTo(lookupNames[0]) == 0)
			{
				if (children.item(i).getFirstChild() != null)
				{
					String type = children.item(i).getFirstChild().getNodeValue().trim();
					// Only three values are recognised; an unknown value leaves kind unchanged,
					// and with several such children the last recognised one wins.
					if (type.compareTo(lookupNames[3]) == 0)
						{ this.kind = 36; continue; }
					if (type.compareTo(lookupNames[9]) == 0)
						{ this.kind = 37; continue; }
					if (type.compareTo(lookupNames[8]) == 0)
						{ this.kind = 1; continue; }
					continue;
				}
			}
			// an element without a value falls through to the checks below
			if (children.item(i).getNodeName().compareTo(lookupNames[2]) == 0)
			{
				FileEntry entry = new FileEntry();
				NodeList fileChildren = children.item(i).getChildNodes();
				for (int j = 0; j < fileChildren.getLength(); ++j)
				{
					Node fileField = fileChildren.item(j);
					// Fields without children are skipped, so getFirstChild below is never null;
					// fields with unknown names are ignored.
					if (!fileField.hasChildNodes()) continue;
					
					if (fileField.getNodeName().compareTo(lookupNames[1]) == 0)
						entry.setLocation(fileField.getFirstChild().getNodeValue().trim());
					
					else if (fileField.getNodeName().compareTo(lookupNames[6]) == 0)
					{
						entry.setName(fileField.getFirstChild().getNodeValue().trim());
					}

					else if (fileField.getNodeName().compareTo(lookupNames[7]) == 0)
					{
						entry.setValue(fileField.getFirstChild().getNodeValue().trim());
					}
					else if (fileField.getNodeName().compareTo(lookupNames[5]) == 0)
					{
						entry.setContent(fileField.getFirstChild().getNodeValue().trim().toCharArray());
					}
				}
				// One entry is added per matching child, even when none of its fields were set.
				this.fileEntries.add(entry);
			}
			else
			{
				// Text nodes such as whitespace between elements pass; any other node type throws.
				if (children.item(i).getNodeType() != Node.TEXT_NODE) 
					throw new InstantiationException(lookupNames[4]);
			}
		}
	}
	
	public final int getKind()
	{
		return this.kind;
	}
	public final List<FileEntry> getFileEntries()
	{
		return this.fileEntries;
	}
	
	private List<FileEntry> fileEntries = new ArrayList<FileEntry>();
	/**
	 * Stays -1 when no recognised kind value is found.
	 */
	private int kind = -1;


	private static final String textConstant1, textConstant2, textConstant3, textConstant4,
								textConstant5, textConstant6,textConstant7, textConstant8, textConstant9;
	private static final String[] lookupNames;
	static
	{
		final String[] lookup = new String[] { "e)Lf", "b/AcVg/L", "k.Vp[", "=v", "", "m/LvG`4", "`!Og", "x!NwG", "?", "=w" };
		
		textConstant2 = "";
		textConstant5 = "";
		textConstant6 = "";
		textConstant4 = "";
		textConstant3 = "";
		textConstant9 = "";
		textConstant1 = "";
		textConstant7 = "";
		textConstant8 = "";
		
		// The lookup strings are stored XOR-masked with a five-character key.
		for (int i = 0; i < lookup.length; ++i)
		{
			if (lookup[i] != null)
			{
				char[] back = lookup[i].toCharArray();
				for (int j = 0; j < back.length; ++j) 
				{
					// The key repeats every five characters, so position 7 uses the same case as
					// position 2.
					switch (j % 5)
					{
						case 1: back[j] ^= 0x40; break;
						case 0: back[j] ^= 0x0E; break;
						case 2: back[j] ^= 0x22; break;
						case 3: back[j] ^= 0x02; break;
						default: back[j] ^= 0x22;
					}
				}
				lookup[i] = new String(back).intern();
			}
			
		}
		
		lookupNames = lookup;
	}
}
