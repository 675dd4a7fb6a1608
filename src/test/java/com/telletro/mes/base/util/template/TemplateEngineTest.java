/*
 * Tests TemplateEngine's MessageFormat fill and its FreeMarker fill, which takes a template name,
 * an optional inline source and a data map, plus its failures.
 */
package com.telletro.mes.base.util.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TemplateEngineTest {
	@Test
	public void fillsMessageFormat() {
		assertEquals("Line 3 stopped: jam", TemplateEngine.messageSimpleFormate("Line {0} stopped: {1}", 3, "jam"));
	}

	@Test
	public void fillsFreeMarkerFromSourceAndClassPath() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("order", "A-7");
		data.put("name", "Li");
		assertEquals("Hi Li", TemplateEngine.messageFMFormate("hi", "Hi ${name}", data));
		// With a null source, the name is resolved as a template found on the class path.
		assertEquals("Order A-7 for Li.", TemplateEngine.messageFMFormate("order.ftl", null, data));
		assertEquals("Hi Li", TemplateEngine.messageFMFormate("hi", null, data));
	}

	@Test
	public void refusesMissingTemplateAndEmptyData() throws Exception {
		try {
			// A blank source is not used as a template, so the engine looks up missing.ftl and
			// throws FileNotFoundException.
			TemplateEngine.messageFMFormate("missing.ftl", " ", new HashMap<String, Object>());
			fail("a blank source was used");
		} catch (FileNotFoundException expected) {
		}
		try {
			TemplateEngine.messageSimpleFormate("Line {0}");
			fail("no data was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
