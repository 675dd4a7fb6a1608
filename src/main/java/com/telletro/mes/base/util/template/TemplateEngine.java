/*
 * Renders text either with java.text.MessageFormat or with FreeMarker through FreeMarkerService.
 * The first time an alias is not found, it registers the caller's template source under that
 * alias.
 */
package com.telletro.mes.base.util.template;

import com.telletro.mes.base.util.StringUtil;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 模板引擎
 **/
public class TemplateEngine
{
    private static final Logger log = LoggerFactory.getLogger(TemplateEngine.class);

    /**
     * JDK自带简单模板引擎
     */
    public static String messageSimpleFormate(String source, Object... objs)
    {
        log.debug("\u6a21\u677f\u5185\u5bb9\uff1a{}\uff1b\u4f7f\u7528\u7684\u6570\u636e\uff1a{}", source, objs);
        Assert.hasLength(source, "\u6a21\u677f\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        Assert.notEmpty(objs, "\u586b\u5145\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        // Placeholders are {0}, {1} and so on: "{0} has {1}" with "a" and 1234 gives "a has 1,234"
        // in an English locale, and single quotes escape braces.
        return MessageFormat.format(source, objs);
    }

    /**
     * 开源工具FreeMarker模板引擎
     *
     * @throws TemplateException
     * @throws IOException
     */
    public static String messageFMFormate(String alias, String source, Object obj)
            throws IOException, TemplateException
    {
        log.debug("\u6a21\u677f\u522b\u540d\uff1a{}\uff1b\u6a21\u677f\u5185\u5bb9\uff1a{}\uff1b\u4f7f\u7528\u7684\u6570\u636e\uff1a{}", alias, source, obj);
        Assert.hasLength(alias, "\u6a21\u677f\u522b\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");

        Template t = null;
        try
        {
            t = FreeMarkerService.getTemplate(alias);
        }
        catch (FileNotFoundException e)
        {
            if (StringUtil.isBlank(source))
            {
                // With no source to fall back on, the lookup failure reaches the caller.
                throw e;
            }
            // Only reached when the alias is unknown. For an alias that is already cached or found
            // under ftl, the source argument is ignored, so new text for an existing alias is not
            // used.
            FreeMarkerService.setStringTemplate(alias, source);
            t = FreeMarkerService.getTemplate(alias);
        }

        StringWriter sw = new StringWriter();
        t.process(obj, sw);
        return sw.toString();
    }
}
