/*
 * Turns a fault element into alarm fields. The constructor first keeps the element as XML text,
 * then walks its direct children once and picks each by node name. Integer fields go through
 * Integer.parseInt and text fields keep the trimmed text. details, attributes, extraAttributes and
 * items are handed to readDetails, readMap and readItems, which fill the final holders created
 * with the object. Unknown names are ignored, and any field whose element is absent keeps its
 * initial value.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.alarm.AlarmDetails;
import com.nokia.em.bts.rp.master.alarm.AlarmItem;
import com.nokia.em.bts.rp.master.tool.NodeText;

/**
 * An alarm (fault body) sent by the BTS, read into the fields of an alarm record.
 */
public class AlarmMessage extends DefaultMessage {

	/**
	 * -1 marks a number the body did not contain; string fields stay null in that case.
	 */
	private int alarmType = -1;
	private int siteId = -1;
	private int cellId = -1;
	private int moduleId = -1;
	private int unitId = -1;
	private String name;
	private final AlarmDetails details = new AlarmDetails();
	private String info;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Map<String, String> extraAttributes = new HashMap<String, String>();
	private String reason;
	private int code = -1;
	private int subCode = -1;
	private int level = -1;
	private int flag = -1;
	private int count = -1;
	private int severity = -1;
	private String description;
	private int kind = -1;
	private String location;
	private int priority = -1;
	private final List<AlarmItem> items = new ArrayList<AlarmItem>();
	private int state = -1;
	private final String sourceXml;

	public AlarmMessage(int id, Node body) {
		super(id);
		// Serialized before any child is read, so getSourceXml gives the body as it was passed in.
		sourceXml = NodeText.serialize(body);
		NodeList children = body.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Whitespace between elements arrives as text nodes named "#text", which fall to the
			// default branch and are skipped.
			String text = child.getTextContent().trim();
			switch (child.getNodeName()) {
			// Integer.parseInt makes the constructor throw NumberFormatException on non-numeric or
			// empty text, as with <siteId>x</siteId> or <siteId/>.
			case "alarmType": alarmType = Integer.parseInt(text); break;
			case "siteId": siteId = Integer.parseInt(text); break;
			case "cellId": cellId = Integer.parseInt(text); break;
			case "moduleId": moduleId = Integer.parseInt(text); break;
			case "unitId": unitId = Integer.parseInt(text); break;
			case "name": name = text; break;
			case "info": info = text; break;
			case "reason": reason = text; break;
			case "code": code = Integer.parseInt(text); break;
			case "subCode": subCode = Integer.parseInt(text); break;
			case "level": level = Integer.parseInt(text); break;
			case "flag": flag = Integer.parseInt(text); break;
			case "count": count = Integer.parseInt(text); break;
			case "severity": severity = Integer.parseInt(text); break;
			case "description": description = text; break;
			case "kind": kind = Integer.parseInt(text); break;
			case "location": location = text; break;
			case "priority": priority = Integer.parseInt(text); break;
			case "state": state = Integer.parseInt(text); break;
			// A repeated scalar element overwrites the earlier value. Repeated details, attributes
			// or extraAttributes elements merge into the same holder, with later names winning.
			case "details": readDetails(child.getChildNodes()); break;
			case "attributes": readMap(child.getChildNodes(), attributes); break;
			case "extraAttributes": readMap(child.getChildNodes(), extraAttributes); break;
			// Repeated items elements append to the list; nothing is cleared.
			case "items": readItems(child.getChildNodes()); break;
			default: break;
			}
		}
	}

	private void readDetails(NodeList fields) {
		for (int i = 0; i < fields.getLength(); i++) {
			String text = fields.item(i).getTextContent().trim();
			// Unknown detail names are ignored, and every detail value is kept as a trimmed
			// string.
			switch (fields.item(i).getNodeName()) {
			case "alarmName": details.setAlarmName(text); break;
			case "alarmCode": details.setAlarmCode(text); break;
			case "source": details.setSource(text); break;
			case "sourceType": details.setSourceType(text); break;
			case "owner": details.setOwner(text); break;
			case "category": details.setCategory(text); break;
			case "remedy": details.setRemedy(text); break;
			case "cause": details.setCause(text); break;
			case "severityText": details.setSeverityText(text); break;
			case "sequence": details.setSequence(text); break;
			default: break;
			}
		}
	}

	private static void readMap(NodeList entries, Map<String, String> map) {
		for (int i = 0; i < entries.getLength(); i++) {
			// Only element children count, so text and comment nodes are skipped; a repeated name
			// keeps its last value.
			if (entries.item(i).getNodeType() == Node.ELEMENT_NODE) {
				map.put(entries.item(i).getNodeName(), entries.item(i).getTextContent().trim());
			}
		}
	}

	private void readItems(NodeList itemNodes) {
		for (int i = 0; i < itemNodes.getLength(); i++) {
			if (itemNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Map<String, String> fields = new HashMap<String, String>();
				readMap(itemNodes.item(i).getChildNodes(), fields);
				// Each item needs key, value and flag children:
				// <item><key>1</key><value>2</value><flag>0</flag></item> gives AlarmItem(1, 2,
				// 0). If one is missing, fields.get returns null and Integer.parseInt(null) throws
				// NumberFormatException.
				items.add(new AlarmItem(Integer.parseInt(fields.get("key")), Integer.parseInt(fields.get("value")),
						Integer.parseInt(fields.get("flag"))));
			}
		}
	}

	public int getAlarmType() {
		return alarmType;
	}

	public int getSiteId() {
		return siteId;
	}

	public int getCellId() {
		return cellId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getUnitId() {
		return unitId;
	}

	@Override
	public String getName() {
		return name;
	}

	public AlarmDetails getDetails() {
		return details;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Returns the live map, so changes a caller makes show up in this message.
	 */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public Map<String, String> getExtraAttributes() {
		return extraAttributes;
	}

	public String getReason() {
		return reason;
	}

	public int getCode() {
		return code;
	}

	public int getSubCode() {
		return subCode;
	}

	public int getLevel() {
		return level;
	}

	public int getFlag() {
		return flag;
	}

	public int getCount() {
		return count;
	}

	public int getSeverity() {
		return severity;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int getKind() {
		return kind;
	}

	public String getLocation() {
		return location;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * The live list, in document order.
	 */
	public List<AlarmItem> getItems() {
		return items;
	}

	public int getState() {
		return state;
	}

	/**
	 * @return the fault body as XML text
	 */
	public String getSourceXml() {
		return sourceXml;
	}
}
