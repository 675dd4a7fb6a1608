package com.telletro.mes.base.util.excel;

/**
 * Turns a cell's raw property value into the text written to the sheet.
 */
public interface StringValue {
	public String getStringValue(Object obj);
}
