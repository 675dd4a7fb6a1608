/*
 * Mutable connection settings for one Redis server, filled in through setters. Unset fields keep
 * port 6379 and a 2000 ms timeout, while serverIp and password stay null. toString leaves the
 * password out.
 */
package com.telletro.mes.base.util.redis;

/**
 * 一个redis服务的连接配置。
 */
public class RedisServerInfo {
	private String serverIp;
	private int port = 6379;
	private int timeOut = 2000; /** 连接超时时间，单位毫秒*/
	private String password;

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "RedisServerInfo [serverIp=" + serverIp + ", port=" + port + ", timeOut=" + timeOut + "]";
	}
}
