/*
 * Checks that MesPatternLayout understands %env{NAME}, printing that environment variable, and
 * prints nothing when the variable is unset or no name is given. layout() starts a fresh layout
 * for each pattern and formats one INFO event whose message is started.
 */
package com.telletro.mes.base.util.logback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.LoggingEvent;

public class MesPatternLayoutTest {
	private String layout(String pattern) {
		LoggerContext context = new LoggerContext();
		MesPatternLayout layout = new MesPatternLayout();
		layout.setContext(context);
		layout.setPattern(pattern);
		layout.start();
		return layout.doLayout(new LoggingEvent("fqcn", context.getLogger("test"), Level.INFO, "started", null, null));
	}

	@Test
	public void putsEnvironmentVariableIntoLine() {
		assertEquals(System.getenv("PATH") + "|started", layout("%env{PATH}|%msg"));
	}

	@Test
	public void unsetOrUnnamedVariableGivesEmptyText() {
		assertEquals("[]started", layout("[%env{MES_BASE_NOT_SET_42}]%msg"));
		assertEquals("[]started", layout("[%env]%msg"));
	}
}
