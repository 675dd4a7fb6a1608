/*
 * Exercises FileUtil in a fresh TemporaryFolder for each test. It covers creating, writing,
 * reading, copying, renaming, moving and deleting local files, and the exceptions or false results
 * for operations that cannot be done. It also runs DES and DESede file encryption round trips.
 * Every path goes through path(), so nothing is written outside the temporary root.
 */
package com.telletro.mes.base.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import com.telletro.mes.base.exception.MesBaseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	/**
	 * Accepted by both the DES and the DESede methods; the tests below show that its lower-case
	 * copy and its first 16 characters on their own are refused.
	 */
	private static final String KEY = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * java.io.File also accepts the forward slashes in names like in/sub/a.txt on Windows.
	 */
	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	@Test
	public void handlesLocalFiles() throws Exception {
		assertTrue(FileUtil.createDirectory(path("in")));
		assertTrue(FileUtil.isFolder(path("in")));
		// createFile also makes the missing in/sub folder, and returns false when the file already
		// exists.
		assertTrue(FileUtil.createFile(path("in/sub/a.txt")));
		assertFalse(FileUtil.createFile(path("in/sub/a.txt")));

		FileUtil.writeFile(new File(path("in/a.txt")), "line1\nline2");
		assertEquals(Arrays.asList("line1", "line2"), FileUtil.readFilePreLines(new File(path("in/a.txt"))));
		// readFile joins lines with \r\n and ends the last line with it too, so "line1\nline2"
		// comes back as "line1\r\nline2\r\n".
		assertEquals("line1\r\nline2\r\n", FileUtil.readFile(new File(path("in/a.txt"))));
		// Appending in GBK keeps the earlier bytes; the file itself still holds the plain \n
		// written above, since only readFile rewrites line ends.
		FileUtil.writeToFile(path("in/a.txt"), "，三", "GBK", true);
		assertEquals("line1\nline2，三", new String(FileUtil.readFileToByteArray(path("in/a.txt")), "GBK"));

		FileUtil.writeFile(path("in/b.bin"), new byte[] { 1, 2, 3 });
		FileUtil.writeFile(path("in/c.bin"), new ByteArrayInputStream(new byte[] { 4, 5 }));
		assertArrayEquals(new byte[] { 4, 5 }, FileUtil.readFileToByteArray(new File(path("in/c.bin"))));

		// The arguments run source folder, source name, target folder, target name.
		FileUtil.copyFile(path("in"), "b.bin", tmp.getRoot().getPath(), "copy.bin");
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileUtil.readFileToByteArray(path("copy.bin")));
		FileUtil.renameFile(tmp.getRoot().getPath(), "copy.bin", "renamed.bin");
		// The File overload renames within the file's own folder.
		FileUtil.renameFile(new File(path("renamed.bin")), "again.bin");
		assertFalse(FileUtil.exis(path("renamed.bin")));
		// moveFile takes the source folder, the target folder and the file name.
		FileUtil.moveFile(tmp.getRoot().getPath(), path("in/sub"), "again.bin");
		assertFalse(FileUtil.exis(path("again.bin")));
		assertTrue(FileUtil.exis(new File(path("in/sub/again.bin"))));

		FileUtil.delFile(path("in/c.bin"));
		assertFalse(FileUtil.exis(path("in/c.bin")));
		// delFolder removes in together with the sub folder and the files still inside it.
		FileUtil.delFolder(new File(path("in")));
		assertFalse(FileUtil.exis(path("in")));
	}

	@Test
	public void refusesWhatCannotBeDone() throws Exception {
		FileUtil.writeFile(path("a.txt"), new byte[] { 1 });
		FileUtil.writeFile(path("b.txt"), new byte[] { 2 });
		try {
			// Renaming or copying onto an existing name throws IllegalArgumentException, and b.txt
			// is left in place.
			FileUtil.renameFile(tmp.getRoot().getPath(), "a.txt", "b.txt");
			fail("renamed onto an existing name");
		} catch (IllegalArgumentException expected) {
		}
		try {
			FileUtil.copyFile(path("a.txt"), path("b.txt"));
			fail("copied onto an existing file");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A missing source gives FileNotFoundException, not IllegalArgumentException.
			FileUtil.renameFile(new File(path("missing.txt")), "c.txt");
			fail("renamed a missing file");
		} catch (FileNotFoundException expected) {
		}
		try {
			FileUtil.readFileToByteArray(tmp.getRoot());
			fail("read a folder");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// a.txt is a regular file, so a path below it cannot be created; both writeToFile
			// overloads wrap that failure in MesBaseException.
			FileUtil.writeToFile(path("a.txt/x.txt"), "text", false);
			fail("wrote below a file");
		} catch (MesBaseException expected) {
		}
		try {
			FileUtil.writeToFile(path("a.txt/x.txt"), "text", "GBK", true);
			fail("appended below a file");
		} catch (MesBaseException expected) {
		}
		// readFile returns null for a missing file instead of throwing.
		assertEquals(null, FileUtil.readFile(new File(path("missing.txt"))));
		// A path ending in a separator gives false rather than an exception.
		assertFalse(FileUtil.createFile(tmp.getRoot().getPath() + File.separator));
	}

	@Test
	public void encryptsAndDecryptsByDes() throws Exception {
		FileUtil.writeFile(path("plain.txt"), "order 42\nqty 7\n".getBytes("UTF-8"));
		FileUtil.encryptFileByDes(path("plain.txt"), path("secret.bin"), KEY);
		// This only checks that the stored bytes differ; the round trip below checks that they
		// decrypt back exactly.
		assertFalse(Arrays.equals(FileUtil.readFileToByteArray(path("plain.txt")), FileUtil.readFileToByteArray(path("secret.bin"))));
		FileUtil.decryptFileByDes(path("secret.bin"), path("back.txt"), KEY);
		assertArrayEquals(FileUtil.readFileToByteArray(path("plain.txt")), FileUtil.readFileToByteArray(path("back.txt")));
	}

	@Test
	public void desRefusesBadKeyMissingFileAndFolder() throws Exception {
		FileUtil.writeFile(path("plain.txt"), new byte[] { 1 });
		try {
			// The key check is case-sensitive: the same characters in lower case are refused.
			FileUtil.encryptFileByDes(path("plain.txt"), path("secret.bin"), "0123456789abcdef0123456789abcdef0123456789abcdef");
			fail("lower-case key accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			FileUtil.decryptFileByDes(path("plain.txt"), path("back.txt"), "0123456789ABCDEF");
			fail("short key accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// File problems differ by kind: a missing source gives FileNotFoundException, while a
			// folder gives IllegalArgumentException.
			FileUtil.encryptFileByDes(path("missing.txt"), path("secret.bin"), KEY);
			fail("missing file encrypted");
		} catch (FileNotFoundException expected) {
		}
		try {
			FileUtil.decryptFileByDes(tmp.getRoot().getPath(), path("back.txt"), KEY);
			fail("folder decrypted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void encryptsAndDecryptsByDesede() throws Exception {
		FileUtil.writeFile(path("plain.txt"), "order 42\nqty 7\nline 3\n".getBytes("UTF-8"));
		FileUtil.encryptFileByDesede(path("plain.txt"), path("secret.bin"), KEY);
		assertFalse(Arrays.equals(FileUtil.readFileToByteArray(path("plain.txt")), FileUtil.readFileToByteArray(path("secret.bin"))));
		FileUtil.decryptFileByDesede(path("secret.bin"), path("back.txt"), KEY);
		assertArrayEquals(FileUtil.readFileToByteArray(path("plain.txt")), FileUtil.readFileToByteArray(path("back.txt")));
	}

	@Test
	public void desedeRefusesBadKeyAndMissingFile() throws Exception {
		try {
			// plain.txt was never written in this test, so the IllegalArgumentException shows the
			// key is checked before the source file.
			FileUtil.encryptFileByDesede(path("plain.txt"), path("secret.bin"), "0123456789ABCDEF");
			fail("short key accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Unlike DES encrypting of missing.txt above, here FileNotFoundException comes wrapped
			// as the cause of a MesBaseException.
			FileUtil.decryptFileByDesede(path("missing.bin"), path("back.txt"), KEY);
			fail("missing file decrypted");
		} catch (MesBaseException expected) {
			assertTrue(expected.getCause() instanceof FileNotFoundException);
		}
	}
}
