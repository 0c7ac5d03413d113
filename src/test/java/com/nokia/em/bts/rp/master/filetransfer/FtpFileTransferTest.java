/*
 * Runs FtpFileTransfer against a FakeFtpServer started before each test on a free loopback port,
 * with user bts, password secret, home /logs and two files, a.log and b.log, holding alpha and
 * beta. The listener records started, completed and failed events in a list that the tests compare
 * in order. Addresses come in two forms: host:port inside the FileEntry, or a bare host with the
 * port set through the static FtpFileTransfer.setPort, which stopServer resets to -1 so that it
 * does not carry into later tests.
 */
package com.nokia.em.bts.rp.master.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class FtpFileTransferTest
{
	private FakeFtpServer server;

	private final List<String> events = new ArrayList<String>();

	/**
	 * Records what the transfer reports.
	 */
	private final TransferListener listener = new NullTransferListener()
	{
		@Override
		public void transferStarted(String remotePath, long size)
		{
			events.add("started " + remotePath);
		}

		@Override
		public void transferCompleted(String localPath)
		{
			events.add("completed");
		}

		@Override
		public void transferFailed(String remotePath)
		{
			events.add("failed " + remotePath);
		}
	};

	@Before
	public void startServer()
	{
		server = new FakeFtpServer()
		{
			{
				// The instance initializer replaces the server socket factory so the control
				// socket binds only to the loopback address, with a backlog of 50.
				serverSocketFactory = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			}
		};
		// Port 0 asks for any free port; address and setPort read the real one back with
		// getServerControlPort after start.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("bts", "secret", "/logs"));
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new org.mockftpserver.fake.filesystem.FileEntry("/logs/a.log", "alpha"));
		fileSystem.add(new org.mockftpserver.fake.filesystem.FileEntry("/logs/b.log", "beta"));
		server.setFileSystem(fileSystem);
		server.start();
	}

	@After
	public void stopServer()
	{
		FtpFileTransfer.setPort(-1);
		server.stop();
	}

	/**
	 * Every entry uses user bts; only the password and the path vary, so the tests can provoke
	 * refusals.
	 */
	private FileEntry entry(String address, String password, String path)
	{
		FileEntry entry = new FileEntry();
		entry.setAddress(address);
		entry.setUser("bts");
		entry.setPassword(password.toCharArray());
		entry.setPath(path);
		return entry;
	}

	private String address()
	{
		return "127.0.0.1:" + server.getServerControlPort();
	}

	@Test
	public void downloadWritesTheServersFile() throws Exception
	{
		File file = new FtpFileTransfer(entry(address(), "secret", "/logs/a.log")).download(listener);
		assertEquals("alpha", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// download reports started with the remote path, then completed, and no failed event may
		// appear.
		assertEquals(Arrays.asList("started /logs/a.log", "completed"), events);
	}

	@Test
	public void refusalsGiveFileTransferException()
	{
		try
		{
			new FtpFileTransfer(entry(address(), "wrong", "/logs/a.log")).downloadToTempFile();
			fail("wrong password accepted");
		}
		catch (FileTransferException e)
		{
			// expected
		}
		try
		{
			new FtpFileTransfer(entry(address(), "secret", "/logs/none.log")).downloadToTempFile();
			fail("missing file downloaded");
		}
		catch (FileTransferException e)
		{
			// 550 is the standard FTP reply for an unavailable file, carried in the exception's
			// error code; the wrong-password case checks only the exception type.
			assertEquals(550, e.getErrorCode());
		}
	}

	@Test
	public void downloadFilesSkipsAMissingFile() throws Exception
	{
		FtpFileTransfer.setPort(server.getServerControlPort());
		// The entry's path is null because downloadFiles takes its own paths; the middle file is
		// missing, so its slot is null and a failed event sits between two completed ones, with no
		// started events on this path.
		File[] files = new FtpFileTransfer(entry("127.0.0.1", "secret", null)).downloadFiles(
			new String[] { "/logs/a.log", "/logs/none.log", "/logs/b.log" }, listener);
		assertEquals("alpha", new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
		assertNull(files[1]);
		assertEquals("beta", new String(Files.readAllBytes(files[2].toPath()), "UTF-8"));
		assertEquals(Arrays.asList("completed", "failed /logs/none.log", "completed"), events);
	}

	@Test
	public void listFilesNamesTheFolder() throws Exception
	{
		FtpFileTransfer.setPort(server.getServerControlPort());
		FtpFileTransfer transfer = new FtpFileTransfer(entry("127.0.0.1", "secret", null));
		transfer.connect();
		// listFiles returns bare names, not full paths, in the order a.log then b.log.
		assertArrayEquals(new Object[] { "a.log", "b.log" }, transfer.listFiles("/logs").toArray());
		transfer.disconnect();
	}
}
