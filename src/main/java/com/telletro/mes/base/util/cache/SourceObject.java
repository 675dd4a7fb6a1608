/*
 * Produces a value on demand; CacheUtils.putNotExist takes one as its source.
 */
package com.telletro.mes.base.util.cache;

public interface SourceObject {
	<T> T get();
}
