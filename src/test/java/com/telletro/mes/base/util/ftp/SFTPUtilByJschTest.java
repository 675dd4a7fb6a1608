package com.telletro.mes.base.util.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;
import com.telletro.mes.base.util.file.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SFTPUtilByJschTest extends RemoteFolderFixture {
	private SshServer server;

	@Before
	public void startServer() throws Exception {
		server = SshServer.setUpDefaultServer();
		server.setHost(IP);
		// Port 0 lets the server choose a free port; the tests read it back with getPort() after
		// start.
		server.setPort(0);
		// The host key is generated into the temporary folder, so each run uses a new key.
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(tmp.getRoot(), "host.key").toPath()));
		server.setPasswordAuthenticator(new PasswordAuthenticator() {
			@Override
			public boolean authenticate(String userName, String password, ServerSession session) {
				return "mes".equals(userName) && "secret".equals(password);
			}
		});
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Remote paths resolve under home, so out means home/out.
		server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
		server.start();
	}

	@After
	public void stopServer() throws Exception {
		// Stops at once instead of waiting for open sessions to close.
		server.stop(true);
	}

	@Test
	public void downloadsByFilterAndNameAndUploads() throws Exception {
		int port = server.getPort();
		assertEquals(2, SFTPUtilByJsch.download(IP, port, "mes", "secret", "out", TXT, local.getPath()));
		assertEquals("first\n", text(new File(local, "a.txt")));
		assertEquals("second\n", text(new File(local, "b.txt")));
		assertFalse(FileUtil.exis(new File(local, "c.csv")));

		FileUtil.writeFile(new File(local, "a.txt"), "kept\n");
		assertEquals(1, SFTPUtilByJsch.download(IP, port, "mes", "secret", "out", "c.csv", local.getPath()));
		assertEquals(0, SFTPUtilByJsch.download(IP, port, "mes", "secret", "out", "a.txt", local.getPath()));
		assertEquals("1,2\n", text(new File(local, "c.csv")));
		assertEquals("kept\n", text(new File(local, "a.txt")));

		SFTPUtilByJsch.upload(IP, port, "mes", "secret", new File(local, "a.txt"), "in");
		assertEquals("kept\n", text(new File(home, "in/a.txt")));
	}

	@Test
	public void refusesWrongPasswordMissingFolderAndMissingFile() throws Exception {
		int port = server.getPort();
		try {
			SFTPUtilByJsch.download(IP, port, "mes", "wrong", "out", TXT, local.getPath());
			fail("logged in with a wrong password");
		} catch (JSchException expected) {
		}
		try {
			SFTPUtilByJsch.download(IP, port, "mes", "secret", "nowhere", TXT, local.getPath());
			fail("listed a missing folder");
		} catch (SftpException expected) {
		}
		// Unlike the FTP version, a name that is a folder is not an error here: nothing is
		// downloaded and 0 is returned.
		assertEquals(0, SFTPUtilByJsch.download(IP, port, "mes", "secret", "out", "sub", local.getPath()));
		assertFalse(FileUtil.exis(new File(local, "sub")));
		try {
			// A missing local file gives FileNotFoundException.
			SFTPUtilByJsch.upload(IP, port, "mes", "secret", new File(local, "none.txt"), "out");
			fail("uploaded a missing file");
		} catch (FileNotFoundException expected) {
		}
	}
}
