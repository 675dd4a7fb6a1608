/*
 * Key-value cache contract: plain and expiring writes, a conditional write fed by a SourceObject,
 * reads, deletes and a full flush.
 */
package com.telletro.mes.base.util.cache;

public interface CacheUtils {
	boolean put(String key, Object value);

	boolean put(String key, Object value, int expire);

	boolean putNotExist(String key, SourceObject source, int expire);

	<T> T get(String key);

	boolean delete(String key);

	boolean flush();
}
