/*
 * Builds alarm records by wrapping a fault body in a message document with header id 7 and running
 * it through MessageParser, then compares every field with the values FAULT gives. The same field
 * check is reused for an alarm that arrives over a live connection to BtsStandIn. Round trips go
 * through AlarmRecord.toXml and NodeText.parse into a new AlarmMessage, so toXml's output must be
 * a body the AlarmMessage constructor can read.
 */
package com.nokia.em.bts.rp.master.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.ConnectionInfo;
import com.nokia.em.bts.rp.master.message.AlarmMessage;
import com.nokia.em.bts.rp.master.message.ChangePasswordRequest;
import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.message.MessageParser;
import com.nokia.em.bts.rp.master.tool.NodeText;
import com.nokia.em.bts.standin.BtsStandIn;

/**
 * Checks that an alarm the BTS sends becomes an alarm record with its fields
 * and custom properties, and that the properties are written back into its XML.
 */
public class AlarmRecordTest {

	/** A fault body holding every field, each with its own value. */
	private static final String FAULT = "<fault><alarmType>1</alarmType><siteId>2</siteId><cellId>3</cellId>"
			+ "<moduleId>4</moduleId><unitId>5</unitId><code>6</code><subCode>7</subCode><level>8</level><flag>9</flag>"
			+ "<count>10</count><severity>11</severity><kind>12</kind><priority>13</priority><state>14</state>"
			+ "<name>n</name><info>i</info><reason>r</reason><description>d</description><location>l</location>"
			+ "<details><alarmName>Fan</alarmName><source>fan1</source><cause>heat</cause></details>"
			+ "<attributes><rack>A</rack></attributes><extraAttributes><shelf>B</shelf></extraAttributes>"
			+ "<items><item><key>21</key><value>22</value><flag>23</flag></item></items>"
			+ "<properties><colour>red</colour></properties></fault>";

	private static AlarmRecord record(String body) throws InstantiationException {
		// The ConnectionInfo arguments are status text, document, date header (none here) and HTTP
		// status 200, as in MessageParserTest, where a fault body is shown to parse to
		// AlarmMessage.
		Message2 message = new MessageParser().createMessage(
				new ConnectionInfo("OK", "<message><header><id>7</id></header>" + body + "</message>", null, 200));
		return new AlarmRecord((AlarmMessage) message);
	}

	private static void assertFields(AlarmRecord record) {
		// Each numeric field in FAULT has its own value, 1 to 14 in element order, so a getter
		// that reads the wrong element, for example getSubCode returning code's 6 instead of 7,
		// breaks the array match.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 }, new int[] { record.getAlarmType(),
				record.getSiteId(), record.getCellId(), record.getModuleId(), record.getUnitId(), record.getCode(),
				record.getSubCode(), record.getLevel(), record.getFlag(), record.getCount(), record.getSeverity(),
				record.getKind(), record.getPriority(), record.getState() });
		assertEquals(Arrays.asList("n", "i", "r", "d", "l"), Arrays.asList(record.getName(), record.getInfo(),
				record.getReason(), record.getDescription(), record.getLocation()));
		assertEquals("heat", record.getDetails().getCause());
		assertEquals("A", record.getAttribute("rack"));
		assertEquals("B", record.getExtraAttribute("shelf"));
		// FAULT holds a single item, so index 0 is its only entry, with key 21, value 22 and flag
		// 23.
		AlarmItem item = record.getItems().get(0);
		assertArrayEquals(new int[] { 21, 22, 23 }, new int[] { item.getKey(), item.getValue(), item.getFlag() });
		assertEquals("red", record.getCustomProperty("colour"));
	}

	@Test
	public void faultBodyGivesRecordWithItsFields() throws Exception {
		assertFields(record(FAULT));
	}

	@Test
	public void toXmlWritesCustomPropertiesBack() throws Exception {
		AlarmRecord record = record(FAULT);
		// colour overwrites the parsed red and size is new, so the round trip checks both
		// replacing and adding a property.
		record.putCustomProperty("colour", "blue");
		record.putCustomProperty("size", "big");
		AlarmRecord back = new AlarmRecord(new AlarmMessage(1, NodeText.parse(record.toXml())));
		assertEquals("blue", back.getCustomProperty("colour"));
		assertEquals("big", back.getCustomProperty("size"));
		// Equality after the round trip means toXml keeps every field that equals compares, not
		// only the custom properties.
		assertEquals(record, back);

		// This body has no properties element, so it checks that toXml still writes a property
		// added to a record whose fault had none.
		AlarmRecord bare = record("<fault><siteId>3</siteId></fault>");
		bare.putCustomProperty("colour", "red");
		assertEquals("red", new AlarmRecord(new AlarmMessage(1, NodeText.parse(bare.toXml()))).getCustomProperty("colour"));
	}

	@Test
	public void recordsOfOneAlarmAreEqualUntilAFieldChanges() throws Exception {
		AlarmRecord first = record(FAULT);
		AlarmRecord second = record(FAULT);
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());
		// Changing a single field, severity from 11 to 99, is enough to make equals false.
		second.setSeverity(99);
		assertFalse(first.equals(second));
	}

	@Test
	public void alarmFromTheBtsReachesASubscriber() throws Exception {
		BlockingQueue<Message2> notifications = new LinkedBlockingQueue<Message2>();
		BTSConnectionImpl connection = new BTSConnectionImpl();
		// BtsStandIn is created with port 0 and its port is read back with getPort; the user u and
		// password p match the login request sent below, and FAULT, given in the last list, is
		// what the test then expects as a notification.
		try (BtsStandIn bts = new BtsStandIn(0, "u", "p", Collections.<String>emptyList(), Arrays.asList(FAULT))) {
			// Subscribing before connect puts the queue in place before anything can arrive.
			connection.subscribeNotification(notifications::add);
			connection.connect("127.0.0.1", bts.getPort());
			int id = connection.createScenario();
			// sendToBTS must report the request as sent; the response is then awaited under the
			// same scenario id with a timeout of 5000.
			assertTrue(connection.sendToBTS(new ChangePasswordRequest(id, "u", "p".toCharArray(), null, false)));
			assertNotNull(connection.receiveFromBTS(id, 5000));
			// poll returns null after five seconds without a notification, and null then fails the
			// instanceof check that follows.
			Message2 alarm = notifications.poll(5, TimeUnit.SECONDS);
			assertTrue(alarm instanceof AlarmMessage);
			assertFields(new AlarmRecord((AlarmMessage) alarm));
		} finally {
			// The try-with-resources closes BtsStandIn before this finally block runs, and destroy
			// runs even when an assertion has failed.
			connection.destroy();
		}
	}
}
