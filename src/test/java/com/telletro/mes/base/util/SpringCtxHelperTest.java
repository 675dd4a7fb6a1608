/*
 * Checks that SpringCtxHelper throws IllegalStateException before any context is set. Once it is a
 * bean in a refreshed context, it must return that context and find beans by name and by type. The
 * static context field is cleared by reflection first, so an earlier test cannot leave it set.
 */
package com.telletro.mes.base.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class SpringCtxHelperTest {
	@Test
	public void reachesContextOnceHelperIsABean() throws Exception {
		Field field = SpringCtxHelper.class.getDeclaredField("context");
		field.setAccessible(true);
		field.set(null, null);
		try {
			SpringCtxHelper.getApplicationContext();
			fail("context used before injection");
		} catch (IllegalStateException expected) {
		}

		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(SpringCtxHelper.class);
		context.registerBean("partName", String.class, "bolt");
		// Singleton beans are created on refresh, so this is where the helper receives the
		// context, not at registerBean.
		context.refresh();
		try {
			assertSame(context, SpringCtxHelper.getApplicationContext());
			String byName = SpringCtxHelper.getBean("partName");
			assertSame(context.getBean("partName"), byName);
			// This works because partName is the only String bean registered.
			assertSame(byName, SpringCtxHelper.getBeanByType(String.class));
		} finally {
			context.close();
		}
	}
}
