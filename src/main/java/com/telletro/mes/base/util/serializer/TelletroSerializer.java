/*
 * Same contract as HessianSerializer, but it uses standard Java object serialization. The object
 * graph must implement Serializable, and the bytes can only be read back by unserialize here. Both
 * methods reject null input and log timing, class and toString at debug.
 */
package com.telletro.mes.base.util.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class TelletroSerializer
{
    private static final Logger log = LoggerFactory.getLogger(TelletroSerializer.class);

    public static byte[] serialize(Object object) throws IOException
    {
        Assert.notNull(object);

        long start = System.currentTimeMillis();

        // 序列化
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(os);
        out.writeObject(object);
        byte[] data = os.toByteArray();

        long end = System.currentTimeMillis();

        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied by
        // toByteArray.
        os.close();

        log.debug("对象序列化完成，耗时：" + (end - start) + "毫秒，序列化对象类型：" + object.getClass() + "；数据内容：" + object.toString());
        return data;
    }

    @SuppressWarnings("unchecked")
    public static <T> T unserialize(byte[] data) throws IOException, ClassNotFoundException
    {
        Assert.notNull(data);

        long start = System.currentTimeMillis();

        // 反序列化
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        ObjectInputStream in = new ObjectInputStream(is);
        // Throws ClassNotFoundException when the stored class is not on this classpath.
        Object obj = in.readObject();

        in.close();

        long end = System.currentTimeMillis();

        log.debug("对象反序列化完成，耗时：" + (end - start) + "毫秒，反序列化对象类型：" + obj.getClass() + "；数据内容：" + obj.toString());
        // Unchecked cast, as in HessianSerializer; a wrong T fails where the caller uses the
        // result.
        return (T) obj;
    }
}
