/*
 * Exercises BTSConnectionImpl against a BtsStandIn started fresh before each test with user admin,
 * password secret and empty lists, and uses ResponseRegistry, NotificationDispatcher and
 * ConnectionHandler directly. Requests are matched to responses by the scenario id from
 * createScenario; the request helper sends and then waits on that id. The other tests cover a
 * receive timing out, a disconnect waking a blocked receive, listener events for a refused
 * connect, id allocation, and the routing of unmatched ids to notification listeners.
 */
package com.nokia.em.bts.rp.master.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.nokia.em.bts.rp.master.message.Message2;
import com.nokia.em.bts.rp.master.message.MessageParser;
import com.nokia.em.bts.rp.master.message.ResultCodeMessage;
import com.nokia.em.bts.rp.master.message.TextMessage;
import com.nokia.em.bts.standin.BtsStandIn;

public class BTSConnectionImplTest {

	private BtsStandIn bts;
	/**
	 * JUnit makes a new test instance per test method, so every test gets its own connection as
	 * well as its own BtsStandIn.
	 */
	private final BTSConnectionImpl connection = new BTSConnectionImpl();

	@Before
	public void start() throws Exception {
		bts = new BtsStandIn(0, "admin", "secret", Collections.<String>emptyList(), Collections.<String>emptyList());
		connection.connect("127.0.0.1", bts.getPort());
	}

	@After
	public void stop() throws Exception {
		connection.destroy();
		bts.close();
	}

	private Message2 request(Message2 message) {
		assertTrue(connection.sendToBTS(message));
		return connection.receiveFromBTS(message.getId());
	}

	/** A notification reaching a subscriber: AlarmRecordTest. */
	@Test
	public void requestGetsItsOwnResponse() {
		int id = connection.createScenario();
		Message2 response = request(new TextMessage(id));
		assertEquals(id, response.getId());
		// The same code 37 is expected again after reconnecting, so a change to what BtsStandIn
		// answers must be mirrored in both places.
		assertEquals(37, ((ResultCodeMessage) response).getCode());
		assertTrue(connection.isTimeOffsetSet());
	}

	@Test
	public void receiveWithoutAnswerReturnsNullWhenTimeIsUp() {
		// No request is sent for this scenario, so the receive can only end through its timeout of
		// 100 and must return null.
		assertNull(connection.receiveFromBTS(connection.createScenario(), 100));
	}

	@Test
	public void disconnectWakesWaitingReceiveAndConnectionCanBeReEstablished() throws Exception {
		int id = connection.createScenario();
		BlockingQueue<List<Message2>> received = new LinkedBlockingQueue<List<Message2>>();
		// The receive runs on its own thread with a long timeout of 20000; the singleton list lets
		// a null result be queued, since LinkedBlockingQueue refuses null elements.
		new Thread(() -> received.add(Collections.singletonList(connection.receiveFromBTS(id, 20000)))).start();
		// The sleep lets the thread start waiting before disconnect; a result within five seconds,
		// far below 20000, shows that disconnect woke it rather than the timeout.
		Thread.sleep(200);
		connection.disconnect();
		assertNull(received.poll(5, TimeUnit.SECONDS).get(0));
		assertFalse(connection.isBTSConnected());
		connection.reEstablishConnection();
		assertTrue(connection.isBTSConnected());
		assertEquals(37, ((ResultCodeMessage) request(new TextMessage(connection.createScenario()))).getCode());
	}

	@Test
	public void refusedConnectTellsListenersDisconnected() throws Exception {
		List<String> events = new ArrayList<String>();
		// The connection made in start is dropped first so that the listener added next sees only
		// the events of the refused connect.
		connection.disconnect();
		connection.addConnectionInfoListener(new ListenerAdapter() {
			public void onConnecting() { events.add("connecting"); }
			public void onDisconnected() { events.add("disconnected"); }
		});
		int closedPort;
		// Binding a server socket and closing it at once yields a port with no listener, so the
		// connect below is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = closed.getLocalPort();
		}
		connection.connect("127.0.0.1", closedPort);
		// The events are checked right after connect returns, so both must be delivered before it
		// does, and in this order.
		assertEquals(Arrays.asList("connecting", "disconnected"), events);
		assertFalse(connection.isBTSConnected());
	}

	@Test
	public void registryAllocatesOddIdsSkippingTakenOnesAndWraps() {
		ResponseRegistry registry = new ResponseRegistry();
		// Ids start at 65537 and rise by 2; each id is removed before the next allocate, and the
		// loop ends at the first id that is not greater than the previous one, when allocation
		// wraps, so the highest id handed out must be 131069 and every one must be odd.
		assertEquals(65537, registry.allocate(false));
		assertEquals(65539, registry.allocate(false));
		registry.remove(65537);
		registry.remove(65539);
		int last = 0;
		for (int id = registry.allocate(false); id > last; id = registry.allocate(false)) {
			assertEquals(1, id % 2);
			registry.remove(id);
			last = id;
		}
		assertEquals(131069, last);
	}

	@Test
	public void handlerRoutesResponsesAndNotificationsAndKeepsKeepAliveScenarios() {
		ResponseRegistry registry = new ResponseRegistry();
		NotificationDispatcher dispatcher = new NotificationDispatcher();
		List<Message2> notified = new ArrayList<Message2>();
		dispatcher.addListener(notified::add);
		ConnectionHandler handler = new ConnectionHandler(registry, dispatcher,
				Collections.<MessageFactory>singletonList(new MessageParser()));
		// allocate(false) gives an id that onDisconnected removes, allocate(true) one that it
		// keeps, as the last two asserts show.
		int id = registry.allocate(false);
		int kept = registry.allocate(true);
		// Three responses: one for the allocated id, 4, which no scenario holds, and 99, odd and
		// never allocated; only 4 reaches the listener, as the size of one shows.
		for (int sent : new int[] { id, 4, 99 }) {
			handler.onConnection(new ConnectionInfo("OK", "<message><header><id>" + sent + "</id></header><simple/></message>", null, 200));
		}
		// takeResponse yields the message the handler parsed for that id.
		assertEquals(id, registry.find(id).takeResponse().getId());
		assertEquals(1, notified.size());
		assertEquals(4, notified.get(0).getId());
		handler.onDisconnected();
		assertNull(registry.find(id));
		assertEquals(kept, registry.find(kept).getId());
	}
}
