/*
 * Shared setup for the FTP and SFTP tests. For each test the TemporaryFolder rule makes a fresh
 * root, and createFolders builds home and local in it and fills home. JUnit runs this superclass
 * @Before before a subclass's own, so servers started there find home ready.
 */
package com.telletro.mes.base.util.ftp;

import com.telletro.mes.base.util.file.FileUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A server's home folder holding out/a.txt, out/b.txt, out/c.csv and the folder out/sub, and an empty local folder,
 * for the FTP and SFTP tests.
 */
public abstract class RemoteFolderFixture {
	protected static final String IP = "127.0.0.1";
	/**
	 * Passes a.txt and b.txt; c.csv and the folder name sub fail.
	 */
	protected static final FileFilter TXT = new FileFilter() {
		@Override
		public boolean accept(String fileName) {
			return fileName.endsWith(".txt");
		}
	};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected File home;
	protected File local;

	@Before
	public void createFolders() throws Exception {
		home = tmp.newFolder("home");
		local = tmp.newFolder("local");
		FileUtil.createDirectory(home + "/out");
		FileUtil.createDirectory(home + "/in");
		FileUtil.createDirectory(home + "/out/sub");
		FileUtil.writeFile(new File(home, "out/a.txt"), "first\n");
		FileUtil.writeFile(new File(home, "out/b.txt"), "second\n");
		FileUtil.writeFile(new File(home, "out/c.csv"), "1,2\n");
	}

	protected static String text(File file) throws Exception {
		// Reads the raw bytes and decodes them as UTF-8, so content is compared exactly as stored.
		return new String(FileUtil.readFileToByteArray(file), "UTF-8");
	}
}
