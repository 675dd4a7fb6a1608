/*
 * Checks RegexUtil: test accepts 13812345678 for the mobile pattern but rejects a number starting
 * 12 and a 10-digit one. find returns all matches in order, and replace substitutes every match.
 */
package com.telletro.mes.base.util.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RegexUtilTest {
	@Test
	public void matchesFindsAndReplaces() {
		assertTrue(RegexUtil.test("13812345678", RegexUtil.PatternStr.mobilepattern));
		assertFalse(RegexUtil.test("12812345678", RegexUtil.PatternStr.mobilepattern));
		assertFalse(RegexUtil.test("1381234567", RegexUtil.PatternStr.mobilepattern));
		assertEquals(Arrays.asList("12", "7"), RegexUtil.find("lot 12 of 7", "\\d+"));
		// No match gives null, not an empty list.
		assertNull(RegexUtil.find("no digits", "\\d+"));
		assertEquals("lot # of #", RegexUtil.replace("lot 12 of 7", "\\d+", "#"));
		// A null replacement removes the matches.
		assertEquals("lot  of ", RegexUtil.replace("lot 12 of 7", "\\d+", null));
	}
}
