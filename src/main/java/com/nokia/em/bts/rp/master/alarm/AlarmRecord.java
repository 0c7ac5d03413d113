package com.nokia.em.bts.rp.master.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.nokia.em.bts.rp.master.message.AlarmMessage;
import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.tool.NodeText;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class AlarmRecord holds the fields of an alarm and its custom properties.
 */
public class AlarmRecord {
	/** The Constant TYPE_RAISED. */
	public static final int TYPE_RAISED = 1;
	
	/** The Constant TYPE_CLEARED. */
	public static final int TYPE_CLEARED = 2;
	
	/** The Constant TYPE_UPDATE. */
	public static final int TYPE_UPDATE = 3;
	
	/** The Constant TYPE_SYNC. */
	public static final int TYPE_SYNC = 7;
	
	/** The Constant MSG_ALARM_REPORT. */
	public static final int MSG_ALARM_REPORT = 135;
	
	/** The Constant MSG_ALARM_ACK. */
	public static final int MSG_ALARM_ACK = 154;
	
	/** The Constant MSG_ALARM_RESET. */
	public static final int MSG_ALARM_RESET = 155;
	
	/** The Constant RESULT_NONE. */
	public static final int RESULT_NONE = -2;
	
	/** The Constant MSG_ALARM_QUERY. */
	public static final int MSG_ALARM_QUERY = 134;
	
	/** The Constant MSG_ALARM_STATUS. */
	public static final int MSG_ALARM_STATUS = 136;
	
	/** The Constant LEVEL_MAJOR. */
	public static final int LEVEL_MAJOR = 8;
	
	/** The Constant LEVEL_MINOR. */
	public static final int LEVEL_MINOR = 9;
	
	/** The Constant CMD_START. */
	public static final int CMD_START = 101;
	
	/** The Constant CMD_START_A. */
	public static final int CMD_START_A = CMD_START * 10 + 1;
	
	/** The Constant CMD_START_B. */
	public static final int CMD_START_B = CMD_START_A + 1;
	
	/** The Constant CMD_START_C. */
	public static final int CMD_START_C = CMD_START_B + 1;
	
	/** The Constant CMD_STOP. */
	public static final int CMD_STOP = 102;
	
	/** The Constant CMD_STOP_A. */
	public static final int CMD_STOP_A = CMD_STOP * 10 + 1;
	
	/** The Constant MSG_CONFIG. */
	public static final int MSG_CONFIG = 150;
	
	/** The Constant CMD_OPEN. */
	public static final int CMD_OPEN = 111;
	
	/** The Constant CMD_CLOSE. */
	public static final int CMD_CLOSE = 112;
	
	/** The Constant MSG_ALARM_LIST. */
	public static final int MSG_ALARM_LIST = 133;
	
	/** The Constant MSG_CONFIG_ACK. */
	public static final int MSG_CONFIG_ACK = 151;
	
	/** The Constant MSG_CONFIG_NACK. */
	public static final int MSG_CONFIG_NACK = 152;
	
	/** The Constant MSG_CONFIG_DONE. */
	public static final int MSG_CONFIG_DONE = 153;
	
	/** The Constant PRIORITY_HIGH. */
	public static final int PRIORITY_HIGH = 16;
	
	/** The Constant PRIORITY_LOW. */
	public static final int PRIORITY_LOW = 17;
	
	/** The Constant PRIORITY_MEDIUM. */
	public static final int PRIORITY_MEDIUM = 18;
	
	/** The Constant PRIORITY_NONE. */
	public static final int PRIORITY_NONE = 19;
	
	/** The Constant STATE_OPEN. */
	public final static int STATE_OPEN = 22;

	/** The Constant CLOSED. */
	public final static int STATE_CLOSED = 23;

	/** The Constant PENDING. */
	public final static int STATE_PENDING = 24;

	/** The Constant ACKED. */
	public final static int STATE_ACKED = 25;

	/** The Constant UNKNOWN. */
	public final static int STATE_UNKNOWN = 26;
	
	/** The Constant DECODED. */
	private final static String DECODED;
	
	/** The Constant MIN_INFO_LENGTH. */
	private final static int MIN_INFO_LENGTH = 19;
	
	/** The site id. */
	private int siteId;
	
	/** The cell id. */
	private int cellId;
	
	/** The module id. */
	private int moduleId;
	
	/** The unit id. */
	private int unitId;
	
	/** The alarm type. */
	private int alarmType;
	
	/** The name. */
	private String name;
	
	/** The details. */
	private AlarmDetails details = new AlarmDetails();
	
	/** The info. */
	private String info;

	/** The attributes. */
	private Map<String, String> attributes;
	
	/** The extra attributes. */
	private Map<String, String> extraAttributes;

	/** The reason. */
	private String reason;
	
	/** The code. */
	private int code;
	
	/** The sub code. */
	private int subCode;
	
	/** The level. */
	private int level;
	
	/** The flag. */
	private int flag;
	
	/** The count. */
	private int count;
	
	/** The severity. */
	private int severity;
	
	/** The description. */
	private String description;
	
	/** The kind. */
	private int kind;
	
	/** The location. */
	private String location;
	
	/** The priority. */
	private int priority;
	
	/** The items. */
	private List<AlarmItem> items;
	
	/** The state. */
	private int state;
	
	/** The Constant HASH_PRIME. */
	private static final int HASH_PRIME = 29;

	/** The source xml. */
	private String sourceXml;
	
	/** The custom properties. */
	private Map<String, String> customProperties;
	
	/** The decoded string constants. */
	private static final String[] TEXTS;
	
	static {
		DECODED = decode("");
		TEXTS = new String[] { decode("O\u001fh{,M\u0019nn:"), decode("O\u001fh{,M\u0019nn:"), decode("O\u001fh{,M\u0019nn:"), decode(""), decode(""), decode(""),
				decode(""), decode("") };
	}
	
	/**
	 * Removes the XOR mask from an encoded string constant.
	 * 
	 * @param encoded the masked text
	 * 
	 * @return the plain text
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			int key;
			
			switch (i % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 73;
					break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	/**
	 * Instantiates a new alarm record.
	 */
	public AlarmRecord() {
		this(-1, -1, -1, -1, -1, TEXTS[5], new AlarmDetails(), TEXTS[4], new HashMap(), new HashMap(), TEXTS[3], -1, -1, -1, -1, -1, -1, 
				TEXTS[7], -1, TEXTS[6], -1, new ArrayList(), -1);
	}
	
	/**
	 * Instantiates a new alarm record.
	 * 
	 * @param alarmType The alarm type.
	 * 
	 * @param siteId The site id.
	 * @param cellId The cell id.
	 * 
	 * @param moduleId The module id.
	 * @param unitId The unit id.
	 * 
	 * @param name The name.
	 * @param details The details.
	 * 
	 * @param alarmInfo The info.
	 * @param attributes The attributes.
	 * @param extraAttributes The extra attributes.
	 * 
	 * @param reason The reason.
	 * @param code The code.
	 * @param subCode The sub code.
	 * @param level The level.
	 * @param flag The flag.
	 * @param count The count.
	 * 
	 * @param severity The severity.
	 * @param description The description.
	 * @param kind The kind.
	 * 
	 * @param location The location.
	 * @param priority The priority.
	 * @param items The items.
	 * 
	 * @param state The state.
	 */
	public AlarmRecord(int alarmType, int siteId, int cellId, int moduleId, int unitId, String name, 
			AlarmDetails details, String alarmInfo, Map attributes, Map extraAttributes, String reason, int code, int subCode,
			int level, int flag, int count, int severity, String description, int kind, String location, 
			int priority, List<AlarmItem> items, int state) {
		this.alarmType = alarmType;

		this.siteId = siteId;
		this.cellId = cellId;

		this.moduleId = moduleId;
		this.unitId = unitId;

		this.name = name;
		this.details = details;
		this.info = alarmInfo;

		this.attributes = attributes;
		this.extraAttributes = extraAttributes;

		this.reason = reason;

		this.code = code;
		this.subCode = subCode;
		this.level = level;
		this.flag = flag;
		this.count = count;

		this.severity = severity;
		this.description = description;
		this.kind = kind;

		this.location = location;

		this.priority = priority;
		this.items = items;

		this.state = state;
		
		customProperties = new HashMap<String, String>();
		
		if (Message2.enabled) {
			instanceCount++;
		}
	}

	/**
	 * Instantiates a new alarm record using the details from an <code>AlarmMessage</code>.
	 * 
	 * @param alarmMessage The source alarm message.
	 */
	public AlarmRecord(AlarmMessage alarmMessage) {
		this(alarmMessage.getAlarmType(), alarmMessage.getSiteId(), alarmMessage.getCellId(), alarmMessage.getModuleId(),
				alarmMessage.getUnitId(), alarmMessage.getName(), 
				alarmMessage.getDetails(), alarmMessage.getInfo(), 
				alarmMessage.getAttributes(), alarmMessage.getExtraAttributes(), 
				alarmMessage.getReason(), 
				alarmMessage.getCode(), alarmMessage.getSubCode(), alarmMessage.getLevel(), alarmMessage.getFlag(), 
				alarmMessage.getCount(), alarmMessage.getSeverity(), alarmMessage.getDescription(), alarmMessage.getKind(),
				alarmMessage.getLocation(), alarmMessage.getPriority(), alarmMessage.getItems(), alarmMessage.getState());
		
		this.sourceXml = alarmMessage.getSourceXml();
		
		parseXml(sourceXml); // populate the custom properties
	}

	/**
	 * Sets the severity.
	 * 
	 * @param severity the new severity
	 */
	public final void setSeverity(int severity) {
		this.severity = severity;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description the new description
	 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the kind.
	 * 
	 * @param kind the new kind
	 */
	public final void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Sets the priority.
	 * 
	 * @param priority the new priority
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Sets the location.
	 * 
	 * @param location the new location
	 */
	public final void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Sets the items.
	 * 
	 * @param items the new items
	 */
	public final void setItems(List<AlarmItem> items) {
		this.items = items;
	}

	/**
	 * Sets the alarm type.
	 * 
	 * @param alarmType the new alarm type
	 */
	public final void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * Sets the site id.
	 * 
	 * @param siteId the new site id
	 */
	public final void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * Sets the cell id.
	 * 
	 * @param cellId the new cell id
	 */
	public final void setCellId(int cellId) {
		this.cellId = cellId;
	}

	/**
	 * Sets the module id.
	 * 
	 * @param moduleId the new module id
	 */
	public final void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * Sets the unit id.
	 * 
	 * @param unitId the new unit id
	 */
	public final void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name the new name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the info.
	 * 
	 * @param alarmInfo the new info
	 */
	public final void setInfo(String alarmInfo) {
		this.info = alarmInfo;
	}

	/**
	 * Adds the attribute.
	 * 
	 * @param key the key
	 * @param value the value
	 */
	public final void addAttribute(String key, String value) {
		this.attributes.put(key, value);
	}

	public final void addExtraAttribute(String key, String value) {
		this.extraAttributes.put(key, value);
	}
	
	/**
	 * Sets the reason.
	 * 
	 * @param reason the new reason
	 */
	public final void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Sets the code.
	 * 
	 * @param code the new code
	 */
	public final void setCode(int code) {
		this.code = code;
	}

	/**
	 * Sets the sub code.
	 * 
	 * @param subCode the new sub code
	 */
	public final void setSubCode(int subCode) {
		this.subCode = subCode;
	}

	/**
	 * Sets the level.
	 * 
	 * @param level the new level
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Sets the state.
	 * 
	 * @param state the new state
	 */
	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * Sets the flag.
	 * 
	 * @param flag the new flag
	 */
	public final void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Sets the count.
	 * 
	 * @param count the new count
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * Gets the severity.
	 * 
	 * @return the severity
	 */
	public final int getSeverity() {
		return severity;
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Gets the kind.
	 * 
	 * @return the kind
	 */
	public final int getKind() {
		return kind;
	}

	/**
	 * Gets the location.
	 * 
	 * @return the location
	 */
	public final String getLocation() {
		return location;
	}

	/**
	 * Gets the priority.
	 * 
	 * @return the priority
	 */
	public final int getPriority() {
		return priority;
	}

	/**
	 * Gets the items.
	 * 
	 * @return the items
	 */
	public final List<AlarmItem> getItems() {
		return items;
	}

	/**
	 * Gets the alarm type.
	 * 
	 * @return the alarm type
	 */
	public final int getAlarmType() {
		return alarmType;
	}

	/**
	 * Gets the site id.
	 * 
	 * @return the site id
	 */
	public final int getSiteId() {
		return siteId;
	}

	/**
	 * Gets the cell id.
	 * 
	 * @return the cell id
	 */
	public final int getCellId() {
		return cellId;
	}

	/**
	 * Gets the module id.
	 * 
	 * @return the module id
	 */
	public final int getModuleId() {
		return moduleId;
	}

	/**
	 * Gets the unit id.
	 * 
	 * @return the unit id
	 */
	public final int getUnitId() {
		return unitId;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Gets the details.
	 * 
	 * @return the details
	 */
	public final AlarmDetails getDetails() {
		return details;
	}

	/**
	 * Gets the info.
	 * 
	 * @return the info
	 */
	public final String getInfo() {
		return info;
	}

	/**
	 * Checks if is info long.
	 * 
	 * @return true, if is info long
	 */
	public boolean isInfoLong() {
		if (info != null && info.length() > MIN_INFO_LENGTH) {
			return true;
		}

		return false;
	}

	/**
	 * Gets the attribute.
	 * 
	 * @param key the key
	 * 
	 * @return the attribute
	 */
	public final String getAttribute(String key) {
		return attributes.get(key);
	}

	public final String getExtraAttribute(String key) {
		return extraAttributes.get(key);
	}
	
	public final Map<String, String> getExtraAttributes() {
		return extraAttributes;
	}
	
	/**
	 * Gets the reason.
	 * 
	 * @return the reason
	 */
	public final String getReason() {
		return reason;
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * Gets the sub code.
	 * 
	 * @return the sub code
	 */
	public final int getSubCode() {
		return subCode;
	}

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * Gets the state.
	 * 
	 * @return the state
	 */
	public final int getState() {
		return state;
	}

	/**
	 * Gets the flag.
	 * 
	 * @return the flag
	 */
	public final int getFlag() {
		return flag;
	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}
	
	/**
	 * Put custom property.
	 * 
	 * @param name the name
	 * @param value the value
	 */
	public void putCustomProperty(String name, String value) {
		customProperties.put(name, value);
	}
	
	/**
	 * Gets the custom property.
	 * 
	 * @param name the name
	 * 
	 * @return the custom property
	 */
	public String getCustomProperty(String name) {
		return customProperties.get(name);
	}
	
	/**
	 * Updates the source xml text with the latest properties.
	 * 
	 * @return the string containing the updated xml 
	 */
	public final String toXml() {
		Element rootNode = NodeText.parse(sourceXml);
		Document xmlDoc = rootNode.getOwnerDocument();
		
		NodeList propNodeList = rootNode.getElementsByTagName(TEXTS[1]);
		Node propNode = null;
		
		if (propNodeList == null || propNodeList.getLength() == 0) {
			propNode = xmlDoc.createElement(TEXTS[0]);
			rootNode.appendChild(propNode);
		} else {
			propNode = propNodeList.item(0);			
		}
		
		for (Iterator<String> keyIt = customProperties.keySet().iterator(); keyIt.hasNext();) {
			String key = keyIt.next();
			String value = customProperties.get(key);
			
			NodeList customPropList = ((Element) propNode).getElementsByTagName(key);
			Node customProp = null;
			
			if (customPropList.getLength() == 0) {
				customProp = xmlDoc.createElement(key);
			} else {
				customProp = customPropList.item(0);
			}
			
			if (customProp.hasChildNodes()) {
				customProp.removeChild(customProp.getFirstChild());
			}
			customProp.appendChild(xmlDoc.createTextNode(value));
			
			propNode.appendChild(customProp);
		}
		
		return NodeText.serialize(rootNode);
	}
	
	/**
	 * Reads the custom properties from the given XML.
	 * 
	 * @param source The XML string
	 */
	private void parseXml(String source) {
		Element rootNode = NodeText.parse(source);
		
		NodeList propNodeList = rootNode.getElementsByTagName(TEXTS[2]);
		
		if (propNodeList == null || propNodeList.getLength() == 0) {
			return;
		}
		
		Node propNode = propNodeList.item(0);		
		NodeList propList = propNode.getChildNodes();
		
		for (int i = 0; i < propList.getLength(); i++) {
			Node propItem = propList.item(i);
			String key = propItem.getNodeName(); 
			String value = propItem.getFirstChild().getNodeValue().trim();
			
			putCustomProperty(key, value);
		}
	}
	
	/** Counts the records created while {@link Message2#enabled} is set. */
	public static int instanceCount;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		
		if (!(other instanceof AlarmRecord)) {
			return false;
		}
		
		AlarmRecord otherAlarm = (AlarmRecord) other;
		
		if (this.cellId != otherAlarm.cellId) {
			return false;
		}
		
		if (this.severity != otherAlarm.severity) {
			return false;
		}
		
		if (this.description != null && !this.description.equals(otherAlarm.description)) {
			return false;
		}
		
		if (this.description == null && otherAlarm.description != null) {
			return false;
		}
		
		if (this.kind != otherAlarm.kind) {
			return false;
        }
		
		if (this.location != null && !this.location.equals(otherAlarm.location)) {
			return false;
		}
		
		if (this.location == null && otherAlarm.location != null) {
			return false;
		}
		
		if (this.priority != otherAlarm.priority) {
			return false;
		}
		
		if (this.siteId != otherAlarm.siteId) {
			return false;
		}
		
		if (this.flag != otherAlarm.flag) {
			return false;
		}
		
		if (this.code != otherAlarm.code) {
			return false;
		}
		
		if (this.alarmType != otherAlarm.alarmType) {
			return false;
		}
		
		if (this.subCode != otherAlarm.subCode) {
			return false;
		}
		
		if (this.level != otherAlarm.level) {
			return false;
		}
		
		if (this.moduleId != otherAlarm.moduleId) {
			return false;
		}
		
		if (this.state != otherAlarm.state) {
			return false;
		}
		
		if (this.unitId != otherAlarm.unitId) {
			return false;
		}
		
		if (this.name != null && !this.name.equals(otherAlarm.name)) {
			return false;
		}
		
		if (this.name == null && otherAlarm.name != null) {
			return false;
		}
		
		if (this.info != null && !this.info.equals(otherAlarm.info)) {
			return false;
		}
		
		if (this.info == null && otherAlarm.info != null) {
			return false;
		}
		
		if (this.attributes != null && !attributes.equals(otherAlarm.attributes)) {
			return false;
		}
		
		if (this.attributes == null && otherAlarm.attributes != null) {
			return false;
		}
		
		if (this.extraAttributes != null && !extraAttributes.equals(otherAlarm.extraAttributes)) {
			return false;
		}
		
		if (this.extraAttributes == null && otherAlarm.extraAttributes != null) {
			return false;
		}
		
		if (this.reason != null && !reason.equals(otherAlarm.reason)) {
			return false;
		}
		
		if (this.reason == null && otherAlarm.reason != null) {
			return false;
		}
		
		if (this.count != otherAlarm.count) {
			return false;
		}

		if (this.items != null && otherAlarm.items != null) {
			if (items.size() != otherAlarm.items.size()) {
				return false;
			} else {
				for (int i = 0; i < this.items.size(); i++) {
					AlarmItem thisItem = items.get(i);
					AlarmItem otherItem = otherAlarm.items.get(i);
					
					if (thisItem != null && otherItem != null) {
						if (thisItem.getKey() != otherItem.getKey()) {
							return false;
						}
						
						if (thisItem.getValue() != otherItem.getValue()) {
							return false;
						}
						
						if (thisItem.getFlag() != otherItem.getFlag()) {
							return false;
						}
					} else if (thisItem == null || otherItem == null) {
						return false;
					}
				}
			}
		}
		
		if (this.items == null && otherAlarm.items != null) {
			return false;
		}
		
		if (this.items != null && otherAlarm.items == null) {
			return false;
		}
		
		if (!this.details.getSource().equals(otherAlarm.getDetails().getSource())) {
			return false;
		}
		
		if (!this.details.getSourceType().equals(otherAlarm.getDetails().getSourceType())) {
			return false;
		}
		
		if (!this.details.getCause().equals(otherAlarm.getDetails().getCause())) {
			return false;
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		
		hash = HASH_PRIME * hash + siteId;
		hash = HASH_PRIME * hash + cellId;
		hash = HASH_PRIME * hash + moduleId;
		hash = HASH_PRIME * hash + unitId;
		
		hash = HASH_PRIME * hash + alarmType;
		hash = HASH_PRIME * hash + count;
		hash = HASH_PRIME * hash + severity;
		hash = HASH_PRIME * hash + kind;
		hash = HASH_PRIME * hash + priority;
		
		if (description != null) {
			hash = HASH_PRIME * hash + description.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (location != null) {
			hash = HASH_PRIME * hash + location.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (name != null) {
			hash = HASH_PRIME * hash + name.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (info != null) {
			hash = HASH_PRIME * hash + info.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (attributes != null) {
			hash = HASH_PRIME * hash + attributes.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (extraAttributes != null) {
			hash = HASH_PRIME * hash + extraAttributes.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		if (reason != null) {
			hash = HASH_PRIME * hash + reason.hashCode();
		}
		
		if (items != null) {
			hash = HASH_PRIME * hash + items.hashCode();
		} else {
			hash = HASH_PRIME * hash;
		}
		
		hash = HASH_PRIME * hash + code;
		hash = HASH_PRIME * hash + subCode;
		hash = HASH_PRIME * hash + level;
		hash = HASH_PRIME * hash + flag;
		hash = HASH_PRIME * hash + state;
		
		hash = HASH_PRIME * hash + details.getSource().hashCode();
		hash = HASH_PRIME * hash + details.getSourceType().hashCode();
		hash = HASH_PRIME * hash + details.getCause().hashCode();
		
		return hash;
	}
}
