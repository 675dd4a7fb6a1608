package com.telletro.mes.base.util.excel;

/**
 * One export column: key names the bean property read for body cells, value is the header text,
 * and a StringValue turns each property value into cell text, defaulting to DefaultStringValue
 * when none is given.
 */
public class Header {
	private String key;
	private String value;

	public Header(String key, String value) {
		this.key = key;
		this.value = value;
		this.stringValue = new DefaultStringValue();
	}

	public Header(String key, String value, StringValue stringValue) {
		this.key = key;
		this.value = value;
		this.stringValue = stringValue;
	}

	private StringValue stringValue = null;

	public String getStringValue(Object obj) {
		return this.stringValue.getStringValue(obj);
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public Header setValue(String value) {
		this.value = value;
		return this;
	}

	public Header setKey(String key) {
		this.key = key;
		return this;
	}
}
