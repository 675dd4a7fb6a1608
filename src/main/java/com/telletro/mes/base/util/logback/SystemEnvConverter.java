/*
 * Logback converter that writes the value of the environment variable named by its first option,
 * as in %env{NAME}. start reads the variable once, and convert then returns that cached text for
 * every event.
 */
package com.telletro.mes.base.util.logback;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.telletro.mes.base.util.StringUtil;

public class SystemEnvConverter extends ClassicConverter
{

    private String envName;

    /**
     * Stays empty when the option is blank or the variable is unset or blank, so the pattern
     * prints nothing.
     */
    private String envValue = "";

    @Override
    public void start()
    {
        envName = getFirstOption();
        if (StringUtil.isBlank(envName))
        {
            return;
        }
        System.out.println("envName = " + envName);
        String envTarget = System.getenv(envName);
        if (StringUtil.isNotBlank(envTarget))
        {
            envValue = envTarget;
        }
        System.out.println("envValue = " + envValue);
    }

    @Override
    public String convert(ILoggingEvent event)
    {
        return envValue;
    }
}
