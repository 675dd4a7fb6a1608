/*
 * Round-trips one sample order map through HessianSerializer and TelletroSerializer, expecting an
 * equal map back, and checks that Hessian serialize and Telletro unserialize each reject null with
 * IllegalArgumentException.
 */
package com.telletro.mes.base.util.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SerializerTest {
	/**
	 * Returns a new map on each call, so expected and restored maps are compared by equals, never
	 * by identity.
	 */
	private Map<String, Object> order() {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("id", "A-7");
		order.put("qty", 12);
		order.put("lines", new ArrayList<String>(Arrays.asList("bolt", "nut")));
		return order;
	}

	@Test
	public void roundTripsByHessian() throws Exception {
		Map<String, Object> back = HessianSerializer.unserialize(HessianSerializer.serialize(order()));
		assertEquals(order(), back);
	}

	@Test
	public void roundTripsByJavaSerialization() throws Exception {
		Map<String, Object> back = TelletroSerializer.unserialize(TelletroSerializer.serialize(order()));
		assertEquals(order(), back);
	}

	@Test
	public void refusesNull() throws Exception {
		try {
			HessianSerializer.serialize(null);
			fail("null serialized");
		} catch (IllegalArgumentException expected) {
		}
		// A separate try block keeps this check running after the first one has caught its
		// expected exception.
		try {
			TelletroSerializer.unserialize(null);
			fail("null unserialized");
		} catch (IllegalArgumentException expected) {
		}
	}
}
