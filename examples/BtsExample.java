/*
 * Runs a login against a BTS and prints what happens. Unless a port is given, it starts a local
 * BtsStandIn and connects a BTSConnectionImpl to 127.0.0.1. It subscribes a printer that also
 * turns AlarmMessage notifications into AlarmRecord lines, then starts the login through
 * PasswordManagerImpl. It waits for the login's result, then destroys the connection and closes
 * the local BTS.
 */
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.nokia.em.bts.rp.master.alarm.AlarmRecord;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.message.AlarmMessage;
import com.nokia.em.bts.rp.master.security.Listener;
import com.nokia.em.bts.rp.master.security.PasswordManagerImpl;
import com.nokia.em.bts.standin.BtsStandIn;

/**
 * Logs in to a BTS (the stand-in, started here unless a port is given),
 * prints the outcome and each notification, and disconnects.
 * Arguments: [password] [port of a running BTS stand-in]
 */
public class BtsExample {

	public static void main(String[] args) throws Exception {
		String password = args.length > 0 ? args[0] : "secret";
		// With a second argument no local BTS is made and bts stays null. Otherwise it is built
		// with port 0, and its port is read back with getPort when connecting.
		BtsStandIn bts = args.length > 1 ? null : new BtsStandIn(0, "admin", "secret", Arrays.asList("a.log", "b.log"),
				Arrays.asList("<fault><siteId>12</siteId><name>Link down</name><severity>8</severity></fault>"));
		BTSConnectionImpl connection = new BTSConnectionImpl();
		connection.connect("127.0.0.1", bts != null ? bts.getPort() : Integer.parseInt(args[1]));
		connection.subscribeNotification(notification -> {
			System.out.println("notification " + notification.getId() + ": " + notification.getClass().getSimpleName());
			if (notification instanceof AlarmMessage) {
				AlarmRecord alarm = new AlarmRecord((AlarmMessage) notification);
				System.out.println("  alarm '" + alarm.getName() + "' at site " + alarm.getSiteId() + ", severity " + alarm.getSeverity());
			}
		});
		// Released once by whichever of onSuccess, onFailure or onDenied runs, so main waits for a
		// single login outcome.
		CountDownLatch done = new CountDownLatch(1);
		new PasswordManagerImpl(connection).startPasswordChange(new Listener() {
			public void onSuccess() { System.out.println("login succeeded, write access: " + connection.hasWriteAccess()); done.countDown(); }
			public void onFailure(int status) { System.out.println("login failed: " + status); done.countDown(); }
			public void onDenied() { System.out.println("login denied"); done.countDown(); }
			public void onChanged(String oldPassword, String newPassword) { }
			public void onLocked() { }
			public void onStatus(int status) { }
		}, "admin", password.toCharArray());
		// A false return after 70 seconds is ignored, and the cleanup below runs either way.
		done.await(70, TimeUnit.SECONDS);
		Thread.sleep(500); // notifications that follow the login
		connection.destroy();
		if (bts != null) {
			bts.close();
		}
	}
}
