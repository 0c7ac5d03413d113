// Stand-in for the BTS, a device that can't be had here: a plain server that
// speaks the project's protocol on a loopback port, for the examples and tests.
package com.nokia.em.bts.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one user and password, the file names it offers and the alarm bodies
 * it sends after an accepted login. Each request is answered with its own id.
 */
public class BtsStandIn implements Closeable {

	private final ServerSocket server;
	private final String user;
	private volatile String password;
	private final List<String> fileNames;
	private final List<String> alarmBodies;

	public BtsStandIn(int port, String user, String password, List<String> fileNames, List<String> alarmBodies)
			throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.user = user;
		this.password = password;
		this.fileNames = fileNames;
		this.alarmBodies = alarmBodies;
		Thread acceptor = new Thread(this::accept, "BTS stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread session = new Thread(() -> serve(client), "BTS stand-in session");
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (!server.isClosed()) {
				int length = 0;
				for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
					if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				byte[] body = in.readNBytes(length);
				Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(body));
				answer(request, out);
			}
		} catch (Exception e) {
			// the client went away or sent what the BTS does not read
		}
	}

	private void answer(Document request, OutputStream out) throws IOException {
		int id = Integer.parseInt(text(request, "id"));
		Element body = (Element) request.getDocumentElement().getLastChild();
		switch (body.getNodeName()) {
		case "changePassword":
			if (!user.equals(text(request, "user")) || !password.equals(text(request, "password"))) {
				send(out, id, "<simple/>");
				return;
			}
			if (request.getElementsByTagName("newPassword").getLength() > 0) {
				password = text(request, "newPassword");
			}
			send(out, id, "<type><settings><readOnly>" + text(request, "readOnly") + "</readOnly></settings></type>");
			for (int i = 0; i < alarmBodies.size(); i++) {
				send(out, 2 * (i + 1), alarmBodies.get(i));
			}
			return;
		case "fileNames":
			send(out, id, "<value>" + String.join(",", fileNames) + "</value>");
			return;
		default:
			send(out, id, "<resultCode><code>37</code></resultCode>");
		}
	}

	private static String text(Document document, String tag) {
		return document.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static synchronized void send(OutputStream out, int id, String body) throws IOException {
		byte[] document = ("<message><header><id>" + id + "</id></header>" + body + "</message>")
				.getBytes(StandardCharsets.UTF_8);
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.UK);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String head = "HTTP/1.1 200 OK\r\nDate: " + format.format(new Date()) + "\r\nContent-Length: "
				+ document.length + "\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(document);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Starts the stand-in until the process is ended.
	 * 
	 * @param args port, user, password, comma-separated file names, then any alarm bodies
	 */
	public static void main(String[] args) throws Exception {
		BtsStandIn bts = new BtsStandIn(Integer.parseInt(args[0]), args[1], args[2],
				Arrays.asList(args[3].split(",")), Arrays.asList(args).subList(4, args.length));
		System.out.println("BTS stand-in listening on 127.0.0.1:" + bts.getPort());
		Thread.currentThread().join();
	}
}
