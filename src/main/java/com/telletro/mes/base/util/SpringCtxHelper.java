/*
 * Keeps the Spring ApplicationContext in a static field so that code which is not a Spring bean
 * can still look beans up by name or by type. Spring fills the field through setApplicationContext
 * once this class is declared as a bean. Every static accessor checks the field first and throws
 * IllegalStateException while it is still null.
 */
package com.telletro.mes.base.util;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringCtxHelper implements ApplicationContextAware, Serializable {
	private static final long serialVersionUID = 3125587198962620578L;
	private static final Logger log = LoggerFactory.getLogger(SpringCtxHelper.class);
	/**
	 * Shared by all instances, so a second injection replaces it after logging a warning.
	 */
	private static ApplicationContext context = null;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		log.debug("开始注入ApplicationContext到SpringCtxHelper中。。。");
		if (null != context) {
			log.warn("SpringCtxHolder中的ApplicationContext将被覆盖。。。");
		}
		context = applicationContext;
	}

	private static void assertApplicationContextInit() {
		if (null == context) {
			throw new IllegalStateException("当前SpringCtxHelper中未注入applicationContext，请在spring配置文件中增加定义！");
		}
	}

	public static ApplicationContext getApplicationContext() {
		assertApplicationContextInit();
		return context;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		assertApplicationContextInit();
		return (T) context.getBean(name);
	}

	public static <T> T getBeanByType(Class<T> requiredType) {
		assertApplicationContextInit();
		return context.getBean(requiredType);
	}

}
