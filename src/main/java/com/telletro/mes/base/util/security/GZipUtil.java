/*
 * Compresses and decompresses whole byte arrays in memory in GZIP format. Each method wraps a
 * byte-array stream in a GZIP stream and closes it in finally. The close helper logs close
 * failures instead of throwing them, so only errors from the compression itself reach the caller.
 */
package com.telletro.mes.base.util.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GZipUtil
{
	private static final Logger log = LoggerFactory.getLogger(GZipUtil.class);

	public static byte[] gzip(byte[] data) throws IOException
	{
		ByteArrayOutputStream out = null;
		GZIPOutputStream gzip = null;
		try
		{
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			gzip.write(data);
			// finish writes the last compressed block and the trailer into out; without it the
			// array would be an incomplete gzip stream.
			gzip.finish();
			return out.toByteArray();
		}
		finally
		{
			closeGZIPOutputStream(gzip);
		}
	}

	public static byte[] gunzip(byte[] data) throws IOException
	{
		ByteArrayInputStream in = null;
		GZIPInputStream ginzip = null;
		ByteArrayOutputStream out = null;
		try
		{
			in = new ByteArrayInputStream(data);
			// The constructor reads the gzip header, so input that is not gzip fails here with an
			// IOException and ginzip stays null.
			ginzip = new GZIPInputStream(in);

			out = new ByteArrayOutputStream();

			byte[] tmp = new byte[512];
			int idx = -1;
			// Copies in reads of up to 512 bytes; idx is the count actually read, and -1 means end
			// of stream.
			while ((idx = ginzip.read(tmp)) != -1)
			{
				out.write(tmp, 0, idx);
			}
			return out.toByteArray();
		}
		finally
		{
			closeGZIPInputStream(ginzip);
		}
	}

	private static void closeGZIPInputStream(GZIPInputStream in)
	{
		if (in != null)
		{
			try
			{
				in.close();
				in = null;
			}
			catch (IOException e)
			{
				log.error("关闭GZIPInputStream发生异常：" + e.getMessage(), e);
				in = null;
			}
			finally
			{
				in = null;
			}
		}
	}

	private static void closeGZIPOutputStream(GZIPOutputStream out)
	{
		if (out != null)
		{
			try
			{
				out.close();
				out = null;
			}
			catch (IOException e)
			{
				log.error("关闭GZIPOutputStream发生异常：" + e.getMessage(), e);
				out = null;
			}
			finally
			{
				out = null;
			}
		}
	}
}
