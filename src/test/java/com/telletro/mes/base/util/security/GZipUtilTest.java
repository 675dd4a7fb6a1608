/*
 * Tests GZipUtil: a gzip then gunzip round trip must shrink repetitive data and restore it, and
 * non-gzip input must raise ZipException.
 */
package com.telletro.mes.base.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.zip.ZipException;

import org.junit.Test;

public class GZipUtilTest {
	@Test
	public void compressesAndDecompresses() throws Exception {
		byte[] data = new byte[4000];
		for (int i = 0; i < data.length; i++) {
			// Bytes cycle 0 to 6, so the repeating pattern compresses well below 4000 bytes.
			data[i] = (byte) (i % 7);
		}
		byte[] zipped = GZipUtil.gzip(data);
		assertTrue(zipped.length < data.length);
		assertEquals((byte) 0x1f, zipped[0]);
		assertArrayEquals(data, GZipUtil.gunzip(zipped));
	}

	@Test(expected = ZipException.class)
	public void refusesDataThatIsNotGZip() throws Exception {
		GZipUtil.gunzip(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
	}
}
