/*
 * Checked exception carrying only a message; callers of methods that declare it must catch or
 * rethrow it.
 */
package com.telletro.mes.base.util.redis;

/**
 * RedisClient访问redis失败时抛出。
 */
public class RedisException extends Exception {
	private static final long serialVersionUID = 4383925487352219716L;

	public RedisException(String message) {
		super(message);
	}
}
