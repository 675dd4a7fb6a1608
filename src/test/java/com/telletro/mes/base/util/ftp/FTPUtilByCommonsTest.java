package com.telletro.mes.base.util.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.telletro.mes.base.exception.MesBaseException;
import com.telletro.mes.base.util.file.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ServerSocket;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FTPUtilByCommonsTest extends RemoteFolderFixture {
	private FtpServer server;
	private int port;

	@Before
	public void startServer() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed so the FTP
		// listener can bind the same number.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(IP);
		listener.setPort(port);
		BaseUser user = new BaseUser();
		user.setName("mes");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// WritePermission lets mes store files, which the uploads into in need.
		user.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void downloadsByFilterAndNameAndUploads() throws Exception {
		// The count is two: a.txt and b.txt pass TXT, while c.csv and the folder sub do not.
		assertEquals(2, FTPUtilByCommons.download(IP, port, "mes", "secret", "out", TXT, local.getPath()));
		assertEquals("first\n", text(new File(local, "a.txt")));
		assertEquals("second\n", text(new File(local, "b.txt")));
		assertFalse(FileUtil.exis(new File(local, "c.csv")));

		FileUtil.writeFile(new File(local, "a.txt"), "kept\n");
		assertEquals(1, FTPUtilByCommons.download(IP, port, "mes", "secret", "out", "c.csv", local.getPath()));
		// a.txt already exists locally, so it is skipped, counted as 0, and keeps its kept text.
		assertEquals(0, FTPUtilByCommons.download(IP, port, "mes", "secret", "out", "a.txt", local.getPath()));
		assertEquals("1,2\n", text(new File(local, "c.csv")));
		assertEquals("kept\n", text(new File(local, "a.txt")));

		FTPUtilByCommons.upload(IP, port, "mes", "secret", new File(local, "a.txt"), "in");
		assertEquals("kept\n", text(new File(home, "in/a.txt")));

		// Carriage returns, lone newlines, a zero byte and 0xff could be altered by an ASCII-mode
		// transfer, so an exact match shows the bytes pass unchanged.
		byte[] binary = { '1', '\r', '\n', 0, (byte) 0xff, '\n', '2' };
		FileUtil.writeFile(new File(home, "out/d.bin"), binary);
		assertEquals(1, FTPUtilByCommons.download(IP, port, "mes", "secret", "out", "d.bin", local.getPath()));
		assertArrayEquals(binary, FileUtil.readFileToByteArray(new File(local, "d.bin")));
		FTPUtilByCommons.upload(IP, port, "mes", "secret", new File(local, "d.bin"), "in");
		assertArrayEquals(binary, FileUtil.readFileToByteArray(new File(home, "in/d.bin")));
	}

	@Test
	public void refusesWrongPasswordMissingFolderAndMissingFile() throws Exception {
		try {
			// All three download failures arrive as MesBaseException: a wrong password, a missing
			// remote folder, and a name that is a folder.
			FTPUtilByCommons.download(IP, port, "mes", "wrong", "out", TXT, local.getPath());
			fail("logged in with a wrong password");
		} catch (MesBaseException expected) {
		}
		try {
			FTPUtilByCommons.download(IP, port, "mes", "secret", "nowhere", TXT, local.getPath());
			fail("listed a missing folder");
		} catch (MesBaseException expected) {
		}
		try {
			FTPUtilByCommons.download(IP, port, "mes", "secret", "out", "sub", local.getPath());
			fail("downloaded a folder");
		} catch (MesBaseException expected) {
		}
		// The failed folder download leaves no local sub behind.
		assertFalse(FileUtil.exis(new File(local, "sub")));
		try {
			// A missing local file gives FileNotFoundException rather than MesBaseException.
			FTPUtilByCommons.upload(IP, port, "mes", "secret", new File(local, "none.txt"), "out");
			fail("uploaded a missing file");
		} catch (FileNotFoundException expected) {
		}
	}
}
