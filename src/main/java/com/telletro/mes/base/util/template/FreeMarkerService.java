package com.telletro.mes.base.util.template;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;

public class FreeMarkerService
{

	private static Configuration config = new Configuration();

	static
	{
		config.setTemplateLoader(new ClassTemplateLoader(FreeMarkerService.class, "ftl"));
		config.setObjectWrapper(new DefaultObjectWrapper());
		config.setDefaultEncoding("UTF-8");
		config.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
	}

	public static Configuration getConfiguration()
	{
		return config;
	}

	public static Template getTemplate(String alias) throws IOException
	{
		return config.getTemplate(alias);
	}

	public static void setStringTemplate(String alias, String source)
	{
		StringTemplateLoader stl = new StringTemplateLoader();
		stl.putTemplate(alias, source);
		config.setTemplateLoader(stl);
	}
}
