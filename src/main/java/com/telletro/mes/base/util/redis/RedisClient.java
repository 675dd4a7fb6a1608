/*
 * Provides a key-value cache client over a pool of Redis connections sharded across the configured
 * servers. A caller sets the pool limits and server list through the setters or addServerInfos,
 * then calls init. init builds the shard list and pool config, creates the pool and publishes this
 * instance as the one getInstance returns; destory closes the pool. Each method that sends a
 * command borrows a ShardedJedis, runs that one command, logs and wraps any failure, and closes
 * the connection in finally. The object methods serialize with Hessian and store the bytes through
 * setByte and getByte, so readers and writers must use the same serializer.
 */
package com.telletro.mes.base.util.redis;

import com.telletro.mes.base.util.StringUtil;
import com.telletro.mes.base.util.serializer.HessianSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Wraps a sharded Jedis pool; each key, list or map lives on the one server the sharding picks for
 * its name. Every method borrows a connection and gives it back in finally by close, so it is returned
 * even when the call fails; a connection broken by the failure is dropped, not reused. Failures are
 * logged and rethrown as RedisException.
 */
public class RedisClient {
	private static final Logger log = LoggerFactory
			.getLogger(RedisClient.class);
	/**
	 * Passed to setMaxTotal, so it caps the connections the pool holds, borrowed and idle
	 * together.
	 */
	private int maxActive = 1000; 			/** 连接池最大活跃连接数*/
	private int maxIdle = 10;				/** 连接池最大空闲连接数*/
	/**
	 * Passed to setMaxWaitMillis: how long getResource may block while every connection is
	 * borrowed.
	 */
	private long maxWait = 10000; 			/** 最大等待时间，单位毫秒*/
	/**
	 * In seconds, and used only by the two-argument setObj as the setex expiry; the default 1200
	 * means such an entry expires after 20 minutes.
	 */
	private int dataTimeOut = 1200; 		/** 默认数据失效时间*/
	/**
	 * When true, the pool checks a connection before handing it out, at the cost of one extra
	 * round trip per borrow.
	 */
	private boolean testOnBorrow = false; 	/** 测试复用连接开关 ：默认false*/
	/**
	 * Read only by init, so changing the list later has no effect on a pool that is already built.
	 */
	private List<RedisServerInfo> serverInfos; /** redis连接配置*/
	/**
	 * Null before init and after destory; the command methods call getResource on it directly, so
	 * init must have run first.
	 */
	private ShardedJedisPool pool;
	/**
	 * Holds whichever instance finished init last.
	 */
	private static RedisClient redisClient;

	/**
	 * Returns null until some instance's init has completed; destory does not clear it, so after
	 * destory this still returns the instance, now without a pool.
	 */
	public static RedisClient getInstance() {
		return redisClient;
	}

	public void init() {
		log.debug("开始初始化redis客户端。。。");
		// Calling init again rebuilds the pool; the old one is destroyed first so its connections
		// are closed rather than left open.
		if (null != pool) {
			log.debug("当前redis客户端已经被初始化，需要先进行销毁！");
			destory();
		}
		// serverInfos must be set, for example through addServerInfos, before this point, because
		// buildJedisShardInfo loops over it.
		List<JedisShardInfo> jedisShardList = buildJedisShardInfo(serverInfos);
		JedisPoolConfig config = buildJedisPoolConfig(maxActive, maxIdle,
				maxWait, testOnBorrow);
		pool = new ShardedJedisPool(config, jedisShardList);
		log.debug("初始化redis客户端完成！");
		// Assigned last, so if building the pool throws, getInstance keeps returning whatever it
		// returned before.
		redisClient = this;
	}

	private JedisPoolConfig buildJedisPoolConfig(int maxActive, int maxIdle,
			long maxWait, boolean testOnBorrow) {
		// The array is passed as the logger's varargs so all four values fill the four
		// placeholders.
		log.debug(
				"开始配置redis pool对象，maxActive : {}, maxIdle : {}, maxWait : {}, testOnBorrow : {}",
				new Object[] { maxActive, maxIdle, maxWait, testOnBorrow });
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxTotal(maxActive);
		config.setMaxIdle(maxIdle);
		config.setMaxWaitMillis(maxWait);
		config.setTestOnBorrow(testOnBorrow);
		return config;
	}

	private List<JedisShardInfo> buildJedisShardInfo(
			List<RedisServerInfo> servers) {
		List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
		// Each entry becomes one shard, in list order; adding, removing or reordering servers can
		// change which server a given key maps to.
		for (RedisServerInfo server : servers) {
			log.info("初始化redis server信息：{}", server.toString());
			JedisShardInfo jedisShardInfo = new JedisShardInfo(
					server.getServerIp(), server.getPort(), server.getTimeOut());
			jedisShardInfo.setPassword(server.getPassword());
			shards.add(jedisShardInfo);
		}
		return shards;
	}

	/**
	 * Nulls the pool after destroying it, so a second call does nothing.
	 */
	public void destory() {
		if (null != pool) {
			pool.destroy();
			pool = null;
		}
	}

	/**
	 * Converts the key with String.getBytes, the same default-charset conversion setObj uses, so
	 * one string reaches one entry. Returns null for a null or empty key or a missing entry;
	 * otherwise Hessian rebuilds the object, and a failure there surfaces as IOException.
	 */
	public Object getObj(String key) throws RedisException, IOException {
		if (key != null && !"".equals(key)) {
			byte[] byteKey = key.getBytes();
			byte[] result = getByte(byteKey);
			if (result == null) {
				return null;
			}
			return HessianSerializer.unserialize(result);
		}
		return null;
	}

	/**
	 * Stores the serialized object with no expiry through the two-argument setByte. A null or
	 * empty key is only logged: nothing is stored and no exception is thrown.
	 */
	public void setDefaultObj(String key, Object obj) throws RedisException,
			IOException {
		if (key != null && !"".equals(key)) {
			byte[] byteKey = key.getBytes();
			byte[] byteValue = HessianSerializer.serialize(obj);
			setByte(byteKey, byteValue);
		} else {
			log.info("setDefaultObj Exception...key is null or empty...");
		}
	}

	/**
	 * Expires after dataTimeOut seconds; because the field is read on every call, a new value set
	 * through setDataTimeOut applies at once, unlike the pool settings.
	 */
	public void setObj(String key, Object obj) throws RedisException,
			IOException {
		if (key != null && !"".equals(key)) {
			byte[] byteKey = key.getBytes();
			byte[] byteValue = HessianSerializer.serialize(obj);
			setByte(byteKey, byteValue, dataTimeOut);
		} else {
			log.info("setObj Exception...key is null or empty...");
		}
	}

	/**
	 * timeOut is in seconds and goes straight to setex; Redis rejects a zero or negative expiry,
	 * and that error arrives here as RedisException.
	 */
	public void setObj(String key, Object obj, int timeOut)
			throws RedisException, IOException {
		if (key != null && !"".equals(key)) {
			byte[] byteKey = key.getBytes();
			byte[] byteValue = HessianSerializer.serialize(obj);
			setByte(byteKey, byteValue, timeOut);
		} else {
			log.info("setObj Exception...key is null or empty...");
		}
	}

	/**
	 * 获取List值
	 * 
	 * @param listName
	 * @return
	 * @throws RedisException
	 */
	public List<String> getALLStrList(String listName) throws RedisException {
		List<String> listStr = null;
		// The connection is borrowed before the name check, so a null or empty name still borrows
		// and returns one, and the method returns null.
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Range 0 to -1 covers the whole list; a missing key yields an empty list, not
				// null.
				listStr = jedis.lrange(listName, 0, -1);
			}
		} catch (Exception e) {
			log.error("getStrList:[" + listName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return listStr;
	}

	/**
	 * 从List右侧取出并移除一个值
	 * 
	 * @param listName
	 * @return
	 * @throws RedisException
	 */
	public String getRStrList(String listName) throws RedisException {
		String result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			// Removes and returns the tail element, or null when the list is empty or missing.
			// After setLStrList has pushed a, b, c onto the head, three calls here return a, b, c,
			// so the pair works as a first-in, first-out queue.
			result = jedis.rpop(listName);
		} catch (Exception e) {
			log.error("getlStrList:[" + listName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常：[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 获取List值
	 * 
	 * @param listName
	 * @return
	 * @throws RedisException
	 */
	public List<byte[]> getByteList(byte[] listName) throws RedisException {
		List<byte[]> listByte = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Same whole-list read as getALLStrList, for byte keys and values; only a null
				// name skips the command.
				listByte = jedis.lrange(listName, 0, -1);
			}
		} catch (Exception e) {
			log.error("getByteList:[" + listName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return listByte;
	}

	/**
	 * 获取map值
	 * 
	 * @param mapName
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public String getStrFromMap(String mapName, String key)
			throws RedisException {
		String result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// Null when either the hash or the field is absent.
				result = jedis.hget(mapName, key);
			}
		} catch (Exception e) {
			log.error("getStrFromMap:[mapName=" + mapName + ";key=" + key
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public Map<String, String> getStrMap(String mapName) throws RedisException {
		Map<String, String> mapStr = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// A missing hash yields an empty map rather than null.
				mapStr = jedis.hgetAll(mapName);
			}
		} catch (Exception e) {
			log.error("getStrMap:[mapName=" + mapName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return mapStr;
	}

	/**
	 * 获取map值
	 * 
	 * @param mapName
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public byte[] getByteFromMap(byte[] mapName, byte[] key)
			throws RedisException {
		byte[] result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// Byte form of getStrFromMap: null when the hash or field is missing.
				result = jedis.hget(mapName, key);
			}
		} catch (Exception e) {
			log.error("getByteFromMap:[mapName=" + mapName + ";key=" + key
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public Map<byte[], byte[]> getByteMap(byte[] mapName) throws RedisException {
		Map<byte[], byte[]> mapByte = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// Returns every field and value of the hash in one command.
				mapByte = jedis.hgetAll(mapName);
			}
		} catch (Exception e) {
			log.error("getByteMap:[mapName=" + mapName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return mapByte;
	}

	/**
	 * 获取String类型的key的String value
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public String getStr(String key) throws RedisException {
		String result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			// No key check here; a missing key gives null.
			result = jedis.get(key);
		} catch (Exception e) {
			log.error("getStr:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 获取byte类型的key的byte的value
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public byte[] getByte(byte[] key) throws RedisException {
		byte[] result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			// getObj reads through this method; a null result means the key is absent.
			result = jedis.get(key);
		} catch (Exception e) {
			log.error("getByte:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 删除List中所有等于value的值
	 * 
	 * @param listName
	 * @param value
	 * @return
	 * @throws RedisException
	 */
	public long delLStrList(String listName, String value)
			throws RedisException {
		// The -1 start value is returned only when the name is null or empty, so it tells a
		// skipped call apart from a result of 0, meaning nothing matched.
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// A count of 0 makes LREM remove every match; for the list [a, b, a] and value a
				// it returns 2 and leaves [b].
				result = jedis.lrem(listName, 0, value);
			}
		} catch (Exception e) {
			log.error("setlStrList:[listName=" + listName + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public long setLStrList(String listName, String value) throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Pushes onto the head and returns the new length; a list of 2 becomes 3.
				result = jedis.lpush(listName, value);
			}
		} catch (Exception e) {
			log.error("setlStrList:[listName=" + listName + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public long setrStrList(String listName, String value) throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Pushes onto the tail; combined with getRStrList, which also pops from the tail,
				// the list behaves as a stack.
				result = jedis.rpush(listName, value);
			}
		} catch (Exception e) {
			log.error("setrStrList:[listName=" + listName + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 从List左侧添加
	 */
	public long setlByteList(byte[] listName, byte[] value)
			throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Byte form of setLStrList; returns the new list length.
				result = jedis.lpush(listName, value);
			}
		} catch (Exception e) {
			log.error("setlByteList:[listName=" + listName + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 从List右侧添加
	 */
	public long setrByteList(byte[] listName, byte[] value)
			throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (listName != null && !"".equals(listName)) {
				// Byte form of setrStrList; returns the new list length.
				result = jedis.rpush(listName, value);
			}
		} catch (Exception e) {
			log.error("setrByteList:[listName=" + listName + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public String setStrMap(String mapName, Map<String, String> map)
			throws RedisException {
		String result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			// Only a null map skips the command, and then null is returned; mapName itself is not
			// checked.
			if (map != null) {
				// HMSET writes every entry in one command, overwrites fields already present,
				// keeps the others, and replies OK.
				result = jedis.hmset(mapName, map);
			}
		} catch (Exception e) {
			log.error("setStrMap:[mapName=" + mapName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public String setByteMap(byte[] mapName, Map<byte[], byte[]> map)
			throws RedisException {
		String result = null;
		ShardedJedis jedis = pool.getResource();
		try {
			if (map != null) {
				// Byte form of the map write: the whole map goes in one HMSET.
				result = jedis.hmset(mapName, map);
			}
		} catch (Exception e) {
			log.error("setByteMap:[mapName=" + mapName + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 添加Str类型的Map值
	 * 
	 * @param mapName
	 * @param key
	 * @param value
	 * @return
	 * @throws RedisException
	 */
	public long setStrMap(String mapName, String key, String value)
			throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// Returns 1 when the field is new and 0 when an existing value was overwritten; -1
				// means the name was null or empty and nothing was sent.
				result = jedis.hset(mapName, key, value);
			}
		} catch (Exception e) {
			log.error("setStrMap:[mapName=" + mapName + ";key=" + key
					+ ";value=" + value + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 删除Str类型的Map值
	 * 
	 * @param mapName
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public boolean delStrMap(String mapName, String key) throws RedisException {
		long count = 0;
		ShardedJedis jedis = pool.getResource();
		try {
			// Both names are checked with StringUtil.isNotBlank; if either check fails no command
			// is sent and false is returned.
			if (StringUtil.isNotBlank(mapName) && StringUtil.isNotBlank(key)) {
				count = jedis.hdel(mapName, key);
			}
		} catch (Exception e) {
			log.error("setStrMap:[mapName=" + mapName + ";key=" + key
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		// HDEL with one field returns 0 or 1, so true means the field existed and was removed.
		return (count == 1);
	}

	public long setrByteMap(byte[] mapName, byte[] key, byte[] value)
			throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			if (mapName != null && !"".equals(mapName)) {
				// Same 1 for a new field, 0 for an overwrite and -1 for a skipped call as
				// setStrMap.
				result = jedis.hset(mapName, key, value);
			}
		} catch (Exception e) {
			log.error("setrByteMap:[mapName=" + mapName + ";key=" + key
					+ ";value=" + value + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 添加Strkey类型的字符串
	 * 
	 * @param key
	 * @param value
	 * @throws RedisException
	 */
	public void setStr(String key, String value) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// SET replaces any value and also drops any expiry the key had.
			jedis.set(key, value);
		} catch (Exception e) {
			log.error("setStr:[key=" + key + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 添加Strkey类型的字符串 带有失效时间
	 * 
	 * @param key
	 * @param value
	 * @param timeOut 秒
	 * @throws RedisException
	 */
	public void setStr(String key, String value, int timeOut)
			throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Note the argument order: key, seconds, then value.
			jedis.setex(key, timeOut, value);
		} catch (Exception e) {
			log.error("setStr:[key=" + key + ";value=" + value + ";timeOut="
					+ timeOut + "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 添加key为byte类型,value为byte类型
	 */
	public void setByte(byte[] key, byte[] value) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// setDefaultObj stores through here, so those entries never expire unless expireByte
			// is called.
			jedis.set(key, value);
		} catch (Exception e) {
			log.error("setByte:[key=" + key + ";value=" + value
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 添加key为byte类型,value为byte类型
	 */
	public void setByte(byte[] key, byte[] value, int timeOut)
			throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Both setObj overloads store through here; timeOut is in seconds.
			jedis.setex(key, timeOut, value);
		} catch (Exception e) {
			log.error("setByte:[key=" + key + ";value=" + value + ";timeOut="
					+ timeOut + "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	public void expireStr(String key, int seconds) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// The reply is discarded, so a caller cannot tell whether the key existed; expiring a
			// missing key changes nothing.
			jedis.expire(key, seconds);
		} catch (Exception e) {
			log.error("expireStr:[key=" + key + ";seconds=" + seconds
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	public void expireByte(byte[] key, int seconds) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			jedis.expire(key, seconds);
		} catch (Exception e) {
			log.error("expireByte:[key=" + key + ";seconds=" + seconds
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 是否存在这个key,是true的话已经存在，是false的话不存在
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public boolean isExist(byte[] key) throws RedisException {
		boolean flag = false;
		ShardedJedis jedis = pool.getResource();
		try {
			// True only if the key exists on the shard this key maps to.
			flag = jedis.exists(key);
		} catch (Exception e) {
			log.error("isExist:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return flag;
	}

	/**
	 * 是否存在这个key,是true的话已经存在，是false的话不存在
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public boolean isExist(String key) throws RedisException {
		boolean flag = false;
		ShardedJedis jedis = pool.getResource();
		try {
			flag = jedis.exists(key);
		} catch (Exception e) {
			log.error("isExist:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return flag;
	}

	public boolean hexists(String key, String field) throws RedisException {
		boolean flag = false;
		ShardedJedis jedis = pool.getResource();
		try {
			// Checks one field inside the hash named by key, not the key itself.
			flag = jedis.hexists(key, field);
		} catch (Exception e) {
			log.error("hexists:[key=" + key + ";field=" + field
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return flag;
	}

	public boolean hexists(byte[] key, byte[] field) throws RedisException {
		boolean flag = false;
		ShardedJedis jedis = pool.getResource();
		try {
			flag = jedis.hexists(key, field);
		} catch (Exception e) {
			log.error("hexists:[key=" + key + ";field=" + field
					+ "] occur exception..." + e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return flag;
	}

	public long incrBy(String key) throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			// A missing key counts as 0, so the first call returns 1; a value that is not an
			// integer makes Redis reply with an error, raised here as RedisException.
			result = jedis.incrBy(key, 1);
		} catch (Exception e) {
			log.error("incrBy:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	public long decBy(String key) throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			// A missing key counts as 0, so the first call returns -1; that is a real result,
			// since the -1 start value is replaced whenever the command succeeds.
			result = jedis.decrBy(key, 1);
		} catch (Exception e) {
			log.error("incrBy:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 删除key
	 */
	public long del(String key) throws RedisException {
		long result = -1;
		ShardedJedis jedis = pool.getResource();
		try {
			// Returns 1 when the key was removed and 0 when it did not exist.
			result = jedis.del(key);
		} catch (Exception e) {
			log.error("incrBy:[key=" + key + "] occur exception..."
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
		return result;
	}

	/**
	 * 返回key存活时间
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public long getTTL(String key) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Returns the remaining seconds, or a negative value when the key has no expiry or
			// does not exist; the finally block still closes the connection after this return.
			return jedis.ttl(key);
		} catch (Exception e) {
			log.error("getTTL:[key=" + key + "] occur exception:"
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 返回key存活时间
	 * 
	 * @param key
	 * @return
	 * @throws RedisException
	 */
	public long getTTL(byte[] key) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Byte-key form of getTTL, with the same negative results.
			return jedis.ttl(key);
		} catch (Exception e) {
			log.error("getTTL:[key=" + key + "] occur exception:"
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 消除key的过期时间
	 * 
	 * @param key
	 * @throws RedisException
	 */
	public void presist(String key) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Keeps the key until it is deleted; on a key without expiry this changes nothing.
			jedis.persist(key);
		} catch (Exception e) {
			log.error("presist:[key=" + key + "] occur exception:"
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	/**
	 * 消除key的过期时间
	 * 
	 * @param key
	 * @throws RedisException
	 */
	public void presist(byte[] key) throws RedisException {
		ShardedJedis jedis = pool.getResource();
		try {
			// Byte-key form of presist.
			jedis.persist(key);
		} catch (Exception e) {
			log.error("presist:[key=" + key + "] occur exception:"
					+ e.getMessage(), e);
			throw new RedisException("Redis服务异常:[" + e.getMessage() + "]");
		} finally {
			jedis.close();
		}
	}

	public int getMaxActive() {
		return maxActive;
	}

	/**
	 * This and the other pool setters change fields that only init reads, so they take effect at
	 * the next init.
	 */
	public void setMaxActive(int maxActive) {
		this.maxActive = maxActive;
	}

	public int getMaxIdle() {
		return maxIdle;
	}

	public void setMaxIdle(int maxIdle) {
		this.maxIdle = maxIdle;
	}

	public long getMaxWait() {
		return maxWait;
	}

	public void setMaxWait(long maxWait) {
		this.maxWait = maxWait;
	}

	public int getDataTimeOut() {
		return dataTimeOut;
	}

	public void setDataTimeOut(int dataTimeOut) {
		this.dataTimeOut = dataTimeOut;
	}

	public boolean isTestOnBorrow() {
		return testOnBorrow;
	}

	public void setTestOnBorrow(boolean testOnBorrow) {
		this.testOnBorrow = testOnBorrow;
	}

	public List<RedisServerInfo> getServerInfos() {
		return serverInfos;
	}

	/**
	 * Keeps the caller's list itself, so later addServerInfos calls append to that same list.
	 */
	public void setServerInfos(List<RedisServerInfo> serverInfos) {
		this.serverInfos = serverInfos;
	}

	public void addServerInfos(RedisServerInfo redisServerInfo) {
		// Creates the list on first use, so servers can be added one by one without calling
		// setServerInfos; a server added after init is used only from the next init.
		if (this.serverInfos == null) {
			this.serverInfos = new ArrayList<RedisServerInfo>();
		}
		this.serverInfos.add(redisServerInfo);
	}
}
