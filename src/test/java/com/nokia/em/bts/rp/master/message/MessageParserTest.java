/*
 * Feeds hand-written message documents through MessageParser.createMessage and checks which
 * Message2 subclass comes out and what values it read. The parse helper wraps a body in a header
 * with the given id, group level 2 and node state 3; the typed overload also asserts the class and
 * id 7. Further tests cover header-only and unknown bodies, documents refused with
 * InstantiationException, empty elements and DefaultMessage.strictMode, code mapping in
 * ErrorMessage and KeyMessage, render round trips, the request document's header, and date parsing
 * in ConnectionInfo.
 */
package com.nokia.em.bts.rp.master.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Element;

import com.nokia.em.bts.rp.master.connection.ConnectionInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileEntry;
import com.nokia.em.bts.rp.master.tool.NodeText;

public class MessageParserTest {

	private static Message2 parse(int id, String body) throws InstantiationException {
		String document = "<message><header><id>" + id + "</id><groupLevel>2</groupLevel><nodeState>3</nodeState></header>"
				+ body + "</message>";
		// Status text OK, no date header and HTTP status 200, as in the other tests that build a
		// ConnectionInfo.
		return new MessageParser().createMessage(new ConnectionInfo("OK", document, null, 200));
	}

	@SuppressWarnings("unchecked")
	private static <T> T parse(Class<T> type, String body) throws InstantiationException {
		Message2 message = parse(7, body);
		// The classes are compared for equality, so even a subclass of the expected type fails.
		assertEquals(type, message.getClass());
		assertEquals(7, message.getId());
		return (T) message;
	}

	@Test
	public void eachBodyKindComesOutAsItsClassWithItsValues() throws Exception {
		// The body's element name selects the class, for example node gives NodeMessage, fault
		// AlarmMessage and type KeyMessage, and each value differs so that a field read from the
		// wrong element shows up.
		NodeMessage node = parse(NodeMessage.class, "<node><tagName>29</tagName></node>");
		assertEquals(29, node.getCode());
		assertFalse(node.isDefault());
		assertEquals(3, parse(AlarmMessage.class, "<fault><siteId>3</siteId></fault>").getSiteId());
		FileEntry listed = parse(FileListMessage.class, "<fileList><entry><name>a</name><path>/p</path>"
				+ "<password>pw</password><description>d</description></entry></fileList>").getEntries().get(0);
		assertEquals("/p", listed.getPath());
		assertArrayEquals("pw".toCharArray(), listed.getPassword());
		XmlMessage xml = parse(XmlMessage.class, "<xml><param>p1</param><code>37</code><subCode>90</subCode><text>hi</text></xml>");
		assertEquals(Arrays.asList("p1"), xml.getParams());
		assertEquals(37, xml.getCode());
		assertEquals(90, xml.getSubCode());
		assertEquals("hi", xml.getText());
		ErrorMessage error = parse(ErrorMessage.class, "<error><code>138</code><label>L</label><detail>D</detail></error>");
		assertEquals(138, error.getCode());
		assertEquals("L", error.getLabel());
		assertEquals("D", error.getDetail());
		KeyMessage key = parse(KeyMessage.class, "<type><operation>116</operation><extraInfo><key>k</key><value>v</value></extraInfo></type>");
		assertEquals(116, key.getMessageType());
		assertEquals("k", key.getExtraInfo().getKey());
		assertEquals("v", key.getExtraInfo().getValue());
		// A type body with settings and no operation element gives message type 34.
		KeyMessage accepted = parse(KeyMessage.class, "<type><settings><readOnly>true</readOnly></settings></type>");
		assertEquals(34, accepted.getMessageType());
		assertTrue(accepted.getSettings().isReadOnly());
		assertEquals(37, parse(ResultCodeMessage.class, "<resultCode><code>37</code></resultCode>").getCode());
		assertEquals("/x", parse(FileListMessage3.class, "<fileList3><entry><name>n</name><type>t</type><path>/x</path>"
				+ "</entry></fileList3>").getEntries()[0].getPath());
		NameMessage names = parse(NameMessage.class, "<fileList2><kind>36</kind><entry><location>l</location></entry></fileList2>");
		assertEquals(36, names.getKind());
		assertEquals(1, names.getFileEntries().size());
		assertEquals("a,b", parse(ValueMessage.class, "<value>a,b</value>").getValue());
		assertFalse(parse(EnabledNodeMessage.class, "<enabledNode><enabled>false</enabled></enabledNode>").isEnabled());
		// Bodies with no content only check which class is chosen, through the typed parse.
		parse(NodeMessage2.class, "<node2/>");
		assertEquals(66, parse(MethodMessage.class, "<param><typeCode>66</typeCode></param>").getTypeCode());
		YieldMessage file = parse(YieldMessage.class, "<file><entry><address>h</address><user>u</user><path>/f</path></entry>"
				+ "<type>89</type><text>t</text><enabled>false</enabled><priority>3</priority><lengthLimit>9</lengthLimit></file>");
		assertEquals(89, file.getType());
		assertEquals("t", file.getText());
		assertFalse(file.isEnabled());
		assertEquals(3, file.getPriority());
		assertEquals(9, file.getLength());
		assertEquals("u", file.getFiles().get(0).getUser());
		parse(RawNodeMessage.class, "<rawNode/>");
		parse(XmlNodeMessage.class, "<xmlNode/>");
		parse(SimpleMessage.class, "<simple/>");
	}

	@Test
	public void headerOnlyDocumentGivesHeaderMessageAndUnknownBodyNull() throws Exception {
		assertEquals(HeaderMessage.class, new MessageParser().createMessage(
				new ConnectionInfo("OK", "<message><header><id>9</id></header></message>", null, 200)).getClass());
		// An unknown body element yields null rather than an exception.
		assertNull(parse(7, "<unknown/>"));
	}

	@Test
	public void refusedDocumentsThrowInstantiationException() {
		// Four refused documents: id 0, an unclosed simple element, operation 1 in a type body,
		// and a node holding no tagName.
		for (String[] bad : new String[][] { { "0", "<simple/>" }, { "7", "<simple>" }, { "7", "<type><operation>1</operation></type>" },
				{ "7", "<node><other/></node>" } }) {
			// The try sits inside the loop so each bad document is checked on its own; fail throws
			// an AssertionError, which the catch does not take, and its message names the document
			// that was accepted.
			try {
				parse(Integer.parseInt(bad[0]), bad[1]);
				fail(Arrays.toString(bad));
			} catch (InstantiationException expected) {
			}
		}
	}

	@Test
	public void emptyEntryElementsAndStrictMode() throws Exception {
		FileEntry entry = parse(FileListMessage.class, "<fileList><entry><name/><path/><password/><description>d</description>"
				+ "</entry></fileList>").getEntries().get(0);
		// Empty path and password elements read as null rather than empty values, for the string
		// and for the char array alike.
		assertNull(entry.getPath());
		assertNull(entry.getPassword());
		// strictMode is a static flag, so the finally block restores it even when an assertion
		// fails; otherwise later tests would run in strict mode.
		DefaultMessage.strictMode = true;
		try {
			// In strict mode an empty node gives a NodeMessage marked default, an empty
			// enabledNode reads as enabled, and both entries of fileList3 are kept even though
			// they are empty.
			assertTrue(parse(NodeMessage.class, "<node/>").isDefault());
			assertEquals(68, parse(NodeMessage.class, "<node><tagName>68</tagName></node>").getCode());
			assertTrue(parse(EnabledNodeMessage.class, "<enabledNode/>").isEnabled());
			assertEquals(2, parse(FileListMessage3.class, "<fileList3><entry><name/></entry><entry/></fileList3>").getEntries().length);
		} finally {
			DefaultMessage.strictMode = false;
		}
	}

	@Test
	public void errorAndKeyCodes() throws Exception {
		// Each pair is the content inside error and the code expected: no code gives 34, 75 and 76
		// pass through unchanged, and 5 becomes 28.
		String[][] errors = { { "", "34" }, { "<code>75</code>", "75" }, { "<code>76</code>", "76" }, { "<code>5</code>", "28" } };
		for (String[] error : errors) {
			assertEquals(Integer.parseInt(error[1]), parse(ErrorMessage.class, "<error>" + error[0] + "</error>").getCode());
		}
		// Each of these operations must come back as the same number.
		for (String operation : new String[] { "75", "30", "76", "140", "118", "141", "142", "147", "148", "149" }) {
			assertEquals(Integer.parseInt(operation),
					parse(KeyMessage.class, "<type><operation>" + operation + "</operation></type>").getMessageType());
		}
	}

	@Test
	public void renderedMessagesParseBack() throws Exception {
		XmlMessage xml = new XmlMessage(5, new String[] { "a", "b" });
		xml.setCode(88);
		// render's output is parsed back through NodeText into the same class, so render and the
		// Element constructor must agree on element names.
		XmlMessage xmlBack = new XmlMessage(5, NodeText.parse(xml.render()));
		assertEquals(88, xmlBack.getCode());
		assertEquals(Arrays.asList("a", "b"), xmlBack.getParams());

		FileEntry entry = new FileEntry();
		entry.setAddress("host");
		entry.setUser("u");
		entry.setPath("/f");
		// The password holds & and <, so it survives only if YieldMessage writes it in a form that
		// XML parsing restores exactly.
		entry.setPassword("p&<w".toCharArray());
		YieldMessage yieldBack = new YieldMessage(5, NodeText.parse(new YieldMessage(5, entry, 66, 2000L).render()));
		assertEquals(66, yieldBack.getType());
		assertEquals("/f", yieldBack.getFiles().get(0).getPath());
		assertArrayEquals("p&<w".toCharArray(), yieldBack.getFiles().get(0).getPassword());
	}

	@Test
	public void requestDocumentCarriesItsId() {
		Element document = NodeText.parse(new ChangePasswordRequest(65537, "u", "p".toCharArray(), null, true).toDocument());
		assertEquals("65537", document.getElementsByTagName("id").item(0).getTextContent());
		assertEquals("true", document.getElementsByTagName("readOnly").item(0).getTextContent());
		assertEquals(0, document.getElementsByTagName("newPassword").getLength());
	}

	@Test
	public void connectionInfoReadsHttpDate() {
		// parseDateMillis reads an RFC 1123 date header, so the expected value is that instant as
		// milliseconds since the epoch.
		assertEquals(784111777000L, new ConnectionInfo("OK", "", "Sun, 06 Nov 1994 08:49:37 GMT", 200).parseDateMillis());
	}
}
