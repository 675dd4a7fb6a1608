/*
 * Checks that CommonUtil.getIPAddress gives a dotted IPv4 address that is loopback or starts with
 * 80. or 172., and that belongs to a local network interface; a null result skips every check.
 */
package com.telletro.mes.base.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;

public class CommonUtilTest {
	@Test
	public void givesAnAddressOfThisMachine() throws Exception {
		String ip = CommonUtil.getIPAddress();
		if (ip == null) {
			return;
		}
		assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		assertTrue(ip, "127.0.0.1".equals(ip) || ip.startsWith("80.") || ip.startsWith("172."));
		assertNotNull(ip, NetworkInterface.getByInetAddress(InetAddress.getByName(ip)));
	}
}
