/*
 * Integration test on a live Redis shared by all tests: one RedisClient is set up once for the
 * class. Every key starts with mes-base-test:, so cleanUp can delete exactly the keys the tests
 * used. It covers objects, strings, lists, hashes and counters with their expiry, refusal of a
 * zero timeout, recovery after the server drops pooled connections, and a second client on the
 * same server.
 */
package com.telletro.mes.base.util.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs a Redis server of its own on 127.0.0.1, port REDIS_PORT (6379 unless set), as .ci/run starts it:
 * brokenConnectionIsNotReused disconnects every client of that server.
 */
public class RedisClientTest {
	private static final String PREFIX = "mes-base-test:";
	private static RedisClient client;

	@BeforeClass
	public static void connect() {
		String port = System.getenv("REDIS_PORT");
		RedisServerInfo server = new RedisServerInfo();
		server.setServerIp("127.0.0.1");
		// An unset or empty REDIS_PORT means 6379; a non-numeric one fails the whole class during
		// setup.
		server.setPort(port == null || port.isEmpty() ? 6379 : Integer.parseInt(port));
		server.setTimeOut(2000);
		client = new RedisClient();
		client.addServerInfos(server);
		client.init();
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// Any new key a test writes must be added here, or it stays on the server.
		for (String name : Arrays.asList("obj", "str", "tmp", "list", "map", "count")) {
			client.del(PREFIX + name);
		}
		client.destory();
	}

	@Test
	public void storesObjectsStringsListsMapsAndCounters() throws Exception {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("id", "A-7");
		order.put("qty", 12);
		client.setObj(PREFIX + "obj", order);
		assertEquals(order, client.getObj(PREFIX + "obj"));
		// setObj sets an expiry by itself: read right after, the TTL must be above 1100 and at
		// most 1200.
		long ttl = client.getTTL(PREFIX + "obj");
		assertTrue("ttl " + ttl, ttl > 1100 && ttl <= 1200);

		client.setStr(PREFIX + "str", "plain");
		client.setStr(PREFIX + "tmp", "brief", 60);
		assertEquals("plain", client.getStr(PREFIX + "str"));
		assertEquals("brief", client.getStr(PREFIX + "tmp"));
		// -1 is Redis's answer for a key that has no expiry.
		assertEquals(-1, client.getTTL(PREFIX + "str"));
		client.expireStr(PREFIX + "str", 30);
		assertTrue(client.getTTL(PREFIX + "str") > 0);
		client.presist(PREFIX + "str");
		assertEquals(-1, client.getTTL(PREFIX + "str"));

		assertEquals(1, client.setLStrList(PREFIX + "list", "b"));
		client.setLStrList(PREFIX + "list", "a");
		client.setrStrList(PREFIX + "list", "c");
		client.setrStrList(PREFIX + "list", "a");
		// Trace: b pushed left gives [b], a pushed left gives [a,b], c pushed right gives [a,b,c],
		// and a pushed right gives [a,b,c,a].
		assertEquals(Arrays.asList("a", "b", "c", "a"), client.getALLStrList(PREFIX + "list"));
		assertEquals("a", client.getRStrList(PREFIX + "list"));
		// A count of 1 with [b,c] left only fits if getRStrList popped the last a, leaving [a,b,c]
		// for this call.
		assertEquals(1, client.delLStrList(PREFIX + "list", "a"));
		assertEquals(Arrays.asList("b", "c"), client.getALLStrList(PREFIX + "list"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("line", "3");
		map.put("shift", "night");
		// Writing the whole map returns Redis's OK, and writing a single field returns 1 because
		// state is new.
		assertEquals("OK", client.setStrMap(PREFIX + "map", map));
		assertEquals(1, client.setStrMap(PREFIX + "map", "state", "run"));
		assertEquals("night", client.getStrFromMap(PREFIX + "map", "shift"));
		assertTrue(client.delStrMap(PREFIX + "map", "line"));
		assertFalse(client.delStrMap(PREFIX + "map", "line"));
		map.remove("line");
		map.put("state", "run");
		assertEquals(map, client.getStrMap(PREFIX + "map"));

		// A missing key counts from 0, and each call moves it by exactly 1.
		assertEquals(1, client.incrBy(PREFIX + "count"));
		assertEquals(2, client.incrBy(PREFIX + "count"));
		assertEquals(1, client.decBy(PREFIX + "count"));

		assertTrue(client.isExist(PREFIX + "count"));
		assertEquals(1, client.del(PREFIX + "count"));
		assertFalse(client.isExist(PREFIX + "count"));
		assertNull(client.getObj(PREFIX + "count"));
	}

	@Test
	public void refusesEmptyKeyAndZeroTimeout() throws Exception {
		// 未初始化的客户端：空key不访问redis，直接返回null
		assertNull(new RedisClient().getObj(""));
		try {
			client.setStr(PREFIX + "tmp", "never", 0);
			fail("a timeout of 0 was accepted");
		} catch (RedisException expected) {
		}
	}

	@Test
	public void brokenConnectionIsNotReused() throws Exception {
		client.setStr(PREFIX + "str", "plain");
		// 服务端断开连接池中的连接，如同网络中断
		Socket admin = new Socket("127.0.0.1", client.getServerInfos().get(0).getPort());
		OutputStream out = admin.getOutputStream();
		// CLIENT KILL skips the calling connection by default, so QUIT is what closes this one.
		out.write("CLIENT KILL TYPE normal\r\nQUIT\r\n".getBytes("UTF-8"));
		out.flush();
		// Reading to end of stream waits until the server has run both commands and closed the
		// socket, so the pooled connections are dead before the next call.
		while (admin.getInputStream().read() != -1) {
		}
		admin.close();
		// The first call may fail on a dead connection or succeed; either is accepted, but the
		// call after it must get the value.
		try {
			client.getStr(PREFIX + "str");
		} catch (RedisException expected) {
		}
		assertEquals("plain", client.getStr(PREFIX + "str"));
	}

	@Test
	public void destroyedPoolIsBuiltAgainByInit() throws Exception {
		RedisClient other = new RedisClient();
		other.setServerInfos(client.getServerInfos());
		other.init();
		// init makes the most recently initialised client the one getInstance returns.
		assertSame(other, RedisClient.getInstance());
		// A second init here, and a second destory below, must not throw.
		other.init();
		other.setStr(PREFIX + "tmp", "again", 60);
		// Writing through other and reading through client shows that both reach the same server.
		assertEquals("again", client.getStr(PREFIX + "tmp"));
		other.destory();
		other.destory();
	}
}
