/*
 * Registers the env conversion word, mapped to SystemEnvConverter, in logback's shared static
 * converter map.
 */
package com.telletro.mes.base.util.logback;

import ch.qos.logback.classic.PatternLayout;

public class MesPatternLayout extends PatternLayout
{
    static
    {
        defaultConverterMap.put("env", SystemEnvConverter.class.getName());
    }
}
