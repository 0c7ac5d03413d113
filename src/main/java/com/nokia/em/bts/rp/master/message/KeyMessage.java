package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KeyMessage extends DefaultMessage {
	private int messageType;
	private KeyValue extraInfo = new KeyValue();
	private AccessState settings = new AccessState();
	private AuxInfo auxInfo = new AuxInfo();
	
	/**
	 * Create a message with a known message type.
	 *
	 * @param id
	 * passed to the superclass constructor.
	 * @param messageType
	 * the message type.
	 */
	public KeyMessage(int id, int messageType) {
		super(id);
		this.messageType = messageType;
	}
	
	/**
	 * Parse an incoming XML request.
	 * <p>
	 *
	 * @param id
	 * passed to the superclass constructor.
	 * @param messageNode
	 * a node of the XML document to read.
	 * @throws Exception
	 * if the operation element holds an unrecognized value.
	 */
	public KeyMessage(int id, Node messageNode) throws Exception {
		super(id);
		
		// Create message from an incoming XML request
		messageType = -1;
		
		NodeList messagesKeyOperation;
		
		messagesKeyOperation = messageNode.getOwnerDocument().getElementsByTagName(tagNames[11]);
		if (messagesKeyOperation.getLength() == 0) { // no operation element: read settings and aux info instead
			messageType = 34;
			
			NodeList messagesSetting = messageNode.getOwnerDocument().getElementsByTagName(tagNames[4]);
			try {
				if (messagesSetting.getLength() > 0) { // settings exist
					this.parseSettings(messagesSetting);
				}
			} catch (Exception e) {
				throw e;
			}
			
			NodeList auxInfo = messageNode.getOwnerDocument().getElementsByTagName(tagNames[9]);
			try {
				if (auxInfo.getLength() > 0) { // auxInfo exists
					this.parseAuxInfo(auxInfo);
				}
			} catch (Exception e) {
				throw e;
			}
			
			return;
		}
		
		// the text of the first operation element selects the message type
		String command = messagesKeyOperation.item(0).getFirstChild().getNodeValue().trim();

		try {
			if (command.compareTo(tagNames[7]) == 0) {
				messageType = 75;

				return;
			}
		} catch (Exception e) {
			throw e;
		}

		try {
			if (command.compareTo(tagNames[5]) == 0) {
				messageType = 30;

				return;
			}
		} catch (Exception e) {
			throw e;
		}

		try {
			if (command.compareTo(tagNames[8]) == 0) {
				messageType = 76;

				return;
			}
		} catch (Exception e) {
			throw e;
		}

		try {
			if (command.compareTo(tagNames[2]) == 0) {
				messageType = 116;
				
				NodeList extraInfo = messageNode.getOwnerDocument().getElementsByTagName(tagNames[0]);
				if (extraInfo.getLength() == 1) { // Extra info exists
					this.parseExtraInfo(extraInfo);
				}

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}

		try {
			if (command.compareTo(tagNames[13]) == 0) {
				messageType = 140;
				
				NodeList settingList = messageNode.getOwnerDocument().getElementsByTagName(tagNames[17]);
				if (settingList.getLength() > 0) { // settings exist
					this.parseSettings(settingList);
				}

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}

		try {
			if (command.compareTo(tagNames[12]) == 0 || command.compareTo(tagNames[14]) == 0) {
				messageType = 118;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}

		try {
			if (command.compareTo(tagNames[3]) == 0) {
				messageType = 141;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}

		try {
			if (command.compareTo(tagNames[16]) == 0) {
				messageType = 142;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}

		try {
			if (command.compareTo(tagNames[6]) == 0) {
				messageType = 147;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}
		
		try {
			if (command.compareTo(tagNames[1]) == 0) {
				messageType = 148;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}
		
		try {
			if (command.compareTo(tagNames[10]) == 0) {
				messageType = 149;

				return;
			}
		} catch (Exception e1) {
			throw e1;
		}
		
		throw new InstantiationException(tagNames[15] + command);
	}
	
	private void parseSettings(NodeList messagesSetting) {
		NodeList settingList = messagesSetting.item(0).getChildNodes();
		Node child;
		
		for (int k = 0; k < settingList.getLength(); k++) {
			child = settingList.item(k);
			
			if (tagNames[27].equals(child.getNodeName())) {
				if (!child.hasChildNodes())
					continue;
				
				this.settings.setFlag(tagNames[26].equalsIgnoreCase(child.getFirstChild().getNodeValue()));
				continue;
			}
			
			if (!child.hasChildNodes())
				continue;
			
			if (tagNames[28].equals(child.getNodeName())) {
				this.settings.setFirstValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[25].equals(child.getNodeName())) {
				this.settings.setSecondValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[24].equals(child.getNodeName())) {
				this.settings.setThirdValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[29].equals(child.getNodeName())) {
				this.settings.setFourthValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
		}
	}
	
	private void parseAuxInfo(NodeList auxInfo) {
		NodeList auxInfoList = auxInfo.item(0).getChildNodes();
		Node child;
		
		for (int k = 0; k < auxInfoList.getLength(); k++) {
			child = auxInfoList.item(k);
			
			if (!child.hasChildNodes())
				continue;
			
			if (tagNames[20].equals(child.getNodeName())) {
				this.auxInfo.setFirstValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[23].equals(child.getNodeName())) {
				this.auxInfo.setSecondValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[22].equals(child.getNodeName())) {
				this.auxInfo.setThirdValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
			
			if (tagNames[21].equals(child.getNodeName())) {
				this.auxInfo.setFourthValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
		}
	}
	
	private void parseExtraInfo(NodeList extraInfo) {
		NodeList settingList = extraInfo.item(0).getChildNodes();
		Node child;
		
		for (int k = 0; k < settingList.getLength(); k++) {
			child = settingList.item(k);

			if (child == null || child.getFirstChild() == null || child.getFirstChild().getNodeValue() == null)
				continue;
			
			if (child.getNodeName().equals(tagNames[18])) {
				this.extraInfo.setKey(child.getFirstChild().getNodeValue().trim());
				continue;
			}
		
			if (child.getNodeName().equals(tagNames[19])) {
				this.extraInfo.setValue(child.getFirstChild().getNodeValue().trim());
				continue;
			}
		}
	}

	/**
	 * Get message type
	 * 
	 * @return the message type.
	 */
	public final int getMessageType() {
		return this.messageType;
	}
	
	/**
	 * Get the parsed settings
	 * 
	 * @return the AccessState instance.
	 */
	public final AccessState getSettings() {
		return this.settings;
	}
	
	/**
	 * Get the parsed aux info
	 * 
	 * @return the AuxInfo instance.
	 */
	public final AuxInfo getAuxInfo() {
		return this.auxInfo;
	}
	
	/**
	 * Get the parsed extra info
	 * 
	 * @return the KeyValue instance.
	 */
	public KeyValue getExtraInfo() {
		return this.extraInfo;
	}

private static final String stringConst52;
private static final String stringConst32;
private static final String stringConst35;
private static final String stringConst42;
private static final String stringConst49;
private static final String stringConst59;
private static final String stringConst56;
private static final String stringConst58;
private static final String stringConst40;
private static final String stringConst31;
private static final String stringConst47;
private static final String stringConst38;
private static final String stringConst30;
private static final String stringConst46;
private static final String stringConst29;
private static final String stringConst43;
private static final String stringConst36;
private static final String stringConst34;
private static final String stringConst51;
private static final String stringConst39;
private static final String stringConst33;
public static final String stringConst45;
public static final String stringConst37;
public static final String stringConst55;
public static final String stringConst54;
public static final String stringConst50;
public static final String stringConst48;
public static final String stringConst41;
public static final String stringConst57;
public static final String stringConst53;
public static final String stringConst44;
private static final String[] tagNames;

// XOR-decodes an encoded string with the repeating key 76, 108, 104, 104, 1
private static String decode(String encoded) {
  final char[] chars = encoded.toCharArray();
  final int len = chars.length;
  int i = 0;
  while (i < len) {
    chars[i] ^= i % 5 == 0 ? 76 : i % 5 == 1 ? 108 : i % 5 == 2 ? 104 : i % 5 == 3 ? 104 : 1;
    i++;
  }
  return new String(chars).intern();
}

static {
  final String[] strings = new String[30];
  // encoded constants, decoded in this order
  stringConst29 = decode("");
  stringConst30 = decode("");
  stringConst31 = decode("");
  stringConst32 = decode("");
  stringConst33 = decode("");
  stringConst34 = decode("");
  stringConst35 = decode("");
  stringConst36 = decode("");
  stringConst37 = decode("");
  stringConst38 = decode("");
  stringConst39 = decode("");
  stringConst40 = decode("");
  stringConst41 = decode("");
  stringConst42 = decode("");
  stringConst43 = decode("");
  stringConst44 = decode("");
  stringConst45 = decode("");
  stringConst46 = decode("");
  stringConst47 = decode("");
  stringConst48 = decode("");
  stringConst49 = decode("");
  stringConst50 = decode("");
  stringConst51 = decode("");
  stringConst52 = decode("");
  stringConst53 = decode("");
  stringConst54 = decode("");
  stringConst55 = decode("");
  stringConst56 = decode("");
  stringConst57 = decode("");
  stringConst58 = decode("");
  stringConst59 = decode("");
  strings[0] = decode(")\u0014\u001c\u001a`\u0005\u0002\u000e\u0007");
  strings[1] = decode("}XP");
  strings[2] = decode("}]^");
  strings[3] = decode("}XY");
  strings[4] = decode("?\u0009\u001c\u001ch\"\u000b\u001b");
  strings[5] = decode("\u007f\\");
  strings[6] = decode("}X_");
  strings[7] = decode("{Y");
  strings[8] = decode("{Z");
  strings[9] = decode("-\u0019\u0010!o*\u0003");
  strings[10] = decode("}XQ");
  strings[11] = decode("#\u001c\r\u001a`8\u0005\u0007\u0006");
  strings[12] = decode("}]P");
  strings[13] = decode("}XX");
  strings[14] = decode("}]P");
  strings[15] = decode("");
  strings[16] = decode("}XZ");
  strings[17] = decode("?\u0009\u001c\u001ch\"\u000b\u001b");
  strings[18] = decode("'\u0009\u0011");
  strings[19] = decode(":\r\u0004\u001dd");
  strings[20] = decode("*\u0005\u001a\u001bu\u001a\r\u0004\u001dd");
  strings[21] = decode("*\u0003\u001d\u001au$:\u0009\u0004t)");
  strings[22] = decode("8\u0004\u0001\u001ae\u001a\r\u0004\u001dd");
  strings[23] = decode("?\u0009\u000b\u0007o(:\u0009\u0004t)");
  strings[24] = decode("8\u0004\u0001\u001ae\u001a\r\u0004\u001dd");
  strings[25] = decode("?\u0009\u000b\u0007o(:\u0009\u0004t)");
  strings[26] = decode("8\u001e\u001d\r");
  strings[27] = decode(">\u0009\u0009\u000cN\"\u0000\u0011");
  strings[28] = decode("*\u0005\u001a\u001bu\u001a\r\u0004\u001dd");
  strings[29] = decode("*\u0003\u001d\u001au$:\u0009\u0004t)");
  tagNames = strings;
}

}
