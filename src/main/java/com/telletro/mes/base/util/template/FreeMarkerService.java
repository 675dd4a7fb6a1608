/*
 * Holds one JVM-wide FreeMarker Configuration. Templates come first from strings registered at
 * runtime, then from an ftl folder beside this class on the classpath. getTemplate and
 * setStringTemplate share the class lock. Registering a string clears the template cache, so the
 * next lookup loads the new source.
 */
package com.telletro.mes.base.util.template;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.StringTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;

public class FreeMarkerService
{

	private static Configuration config = new Configuration();

	/** 给定内容的模板，先于classpath下ftl目录中的模板查找；其增加与查找不是线程安全的，故两者同步进行 */
	private static StringTemplateLoader stringTemplateLoader = new StringTemplateLoader();

	static
	{
		config.setTemplateLoader(new MultiTemplateLoader(new TemplateLoader[] { stringTemplateLoader,
				new ClassTemplateLoader(FreeMarkerService.class, "ftl") }));
		config.setObjectWrapper(new DefaultObjectWrapper());
		config.setDefaultEncoding("UTF-8");
		// IGNORE_HANDLER skips expression errors and lets rendering continue instead of failing.
		config.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
	}

	public static Configuration getConfiguration()
	{
		return config;
	}

	public static synchronized Template getTemplate(String alias) throws IOException
	{
		return config.getTemplate(alias);
	}

	public static synchronized void setStringTemplate(String alias, String source)
	{
		stringTemplateLoader.putTemplate(alias, source);
		config.clearTemplateCache();
	}
}
