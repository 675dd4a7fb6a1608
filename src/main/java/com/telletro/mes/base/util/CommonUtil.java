/*
 * Finds a local IPv4 address by walking every network interface and its addresses. It returns the
 * first address that starts with 80. or 172., and otherwise falls back to the loopback text.
 */
package com.telletro.mes.base.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class CommonUtil {
	private CommonUtil() {}
	/** 获取本机的ip地址 */
	public static String getIPAddress() throws SocketException {
		InetAddress inetAddress = null;
		String ip = null;
		Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
		while (netInterfaces.hasMoreElements()) {
			NetworkInterface ni = netInterfaces.nextElement();
			Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
			while (inetAddresses.hasMoreElements()) {
				inetAddress = inetAddresses.nextElement();
				// The colon test also drops any address whose text looks like IPv6, even when it
				// is not an Inet6Address.
				if (!(inetAddress instanceof Inet6Address) && inetAddress.getHostAddress().indexOf(":") < 0
						&& !inetAddress.isLoopbackAddress()) {
					// 只获取本机的地址对应的ip：取各网卡中第一个80.或172.开头的地址，都没有则为127.0.0.1
					if (inetAddress.getHostAddress().startsWith("80.") || inetAddress.getHostAddress().startsWith("172.")) {
						return inetAddress.getHostAddress();
					}else{
						ip = "127.0.0.1";
					}
				}
			}
		}
		// Null when no interface has a non-loopback IPv4 address.
		return ip;
	}
}
