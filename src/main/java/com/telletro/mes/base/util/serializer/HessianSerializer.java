/*
 * Converts an object to Hessian bytes and back, fully in memory. At debug level it logs the
 * elapsed milliseconds, the class and the toString of the object. These bytes are only read by
 * unserialize here, not by the Java serialization in TelletroSerializer.
 */
package com.telletro.mes.base.util.serializer;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class HessianSerializer
{
	private static final Logger log = LoggerFactory.getLogger(HessianSerializer.class);

	public static byte[] serialize(Object object) throws IOException
	{
		// Null is rejected with IllegalArgumentException before any encoding.
		Assert.notNull(object);

		long start = System.currentTimeMillis();

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		HessianOutput out = new HessianOutput(os);

		out.writeObject(object);

		byte[] data = os.toByteArray();

		long end = System.currentTimeMillis();

		log.debug("对象序列化完成，耗时：{}毫秒，序列化对象类型：{}；数据内容：{}", end - start, object.getClass(), object.toString());
		return data;
	}

	@SuppressWarnings("unchecked")
	public static <T> T unserialize(byte[] data) throws IOException
	{
		Assert.notNull(data);

		long start = System.currentTimeMillis();

		ByteArrayInputStream is = new ByteArrayInputStream(data);
		HessianInput hi = new HessianInput(is);
		Object object = hi.readObject();

		long end = System.currentTimeMillis();

		log.debug("对象反序列化完成，耗时：{}毫秒，反序列化对象类型：{}；数据内容：{}", end - start, object.getClass(), object.toString());
		// Unchecked cast: a mismatch with the caller's T shows up as ClassCastException where the
		// result is used.
		return (T) object;
	}
}
