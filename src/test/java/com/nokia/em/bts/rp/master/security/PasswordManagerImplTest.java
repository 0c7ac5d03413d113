/*
 * Tests PasswordManagerImpl over a real BTSConnectionImpl that talks TCP on the loopback address,
 * either to a BtsStandIn or to a bare socket that never answers. Listener callbacks are turned
 * into strings in a queue, and login() starts a password change and waits for the first of them.
 * The connection and the static file-transfer flag in AppState are shared by the test method and
 * its helpers, so @After destroys the one and clears the other so that no later test sees them.
 */
package com.nokia.em.bts.rp.master.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.filetransfer.FileNameRegistry;
import com.nokia.em.bts.rp.master.message.LoginMessage;
import com.nokia.em.bts.standin.BtsStandIn;

public class PasswordManagerImplTest {

	/**
	 * Only onSuccess, onFailure and onDenied add to this queue. A blocking queue lets login() wait
	 * for whichever of them comes first.
	 */
	private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<String>();
	private final BTSConnectionImpl connection = new BTSConnectionImpl();
	private final PasswordManagerImpl manager = new PasswordManagerImpl(connection);
	private final Listener listener = new Listener() {
		public void onSuccess() { outcomes.add("success"); }
		public void onFailure(int status) { outcomes.add("failure " + status); }
		public void onDenied() { outcomes.add("denied"); }
		public void onChanged(String password, String password2) { }
		public void onLocked() { }
		public void onStatus(int status) { }
	};

	@After
	public void stop() {
		connection.destroy();
		AppState.setFileTransferEnabled(false);
	}

	/**
	 * Gives null when no outcome arrives within 10 seconds, and the caller's assertEquals then
	 * fails. A null newPassword is passed on as null.
	 */
	private String login(String password, String newPassword, boolean readOnly) throws InterruptedException {
		manager.startPasswordChange(listener, "admin", password.toCharArray(),
				newPassword == null ? null : newPassword.toCharArray(), readOnly);
		return outcomes.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void loginAndPasswordChangeThroughTheBts() throws Exception {
		try (BtsStandIn bts = new BtsStandIn(0, "admin", "secret", Arrays.asList("a.log", "b.log"), Collections.<String>emptyList())) {
			connection.connect("127.0.0.1", bts.getPort());
			assertEquals("success", login("secret", null, true));
			assertFalse(connection.hasWriteAccess());
			assertTrue(manager.getSecondaryInfo().isReadOnly());
			assertEquals("success", login("secret", null, false));
			assertTrue(connection.hasWriteAccess());
			assertEquals("denied", login("wrong", null, false));
			// The & and < in the new password have to survive XML escaping. The old password is
			// then refused and the new one accepted, which shows the change reached the BTS
			// unchanged.
			assertEquals("success", login("secret", "new&<pw", false));
			assertEquals("denied", login("secret", null, false));
			assertEquals("success", login("new&<pw", null, false));
		}
	}

	@Test
	public void fileTransferOnConfiguresTheFileNames() throws Exception {
		AppState.setFileTransferEnabled(true);
		try (BtsStandIn bts = new BtsStandIn(0, "admin", "secret", Arrays.asList("a.log", "b.log"), Collections.<String>emptyList())) {
			connection.connect("127.0.0.1", bts.getPort());
			assertEquals("success", login("secret", null, false));
			assertArrayEquals(new String[] { "a.log", "b.log" }, FileNameRegistry.getFileNames());
			assertEquals("<fileNames><fileName>a.log</fileName><fileName>b.log</fileName></fileNames>", new LoginMessage(1).render());
		}
	}

	@Test
	public void btsThatGoesAwayGivesFailure() throws Exception {
		// A server that accepts one connection, reads one byte and closes without ever replying,
		// so the login must end in failure with STATUS_FAILED.
		try (ServerSocket bts = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket socket = bts.accept()) {
					socket.getInputStream().read();
				} catch (Exception e) {
				}
			}).start();
			connection.connect("127.0.0.1", bts.getLocalPort());
			assertEquals("failure " + Listener.STATUS_FAILED, login("secret", null, false));
		}
	}
}
