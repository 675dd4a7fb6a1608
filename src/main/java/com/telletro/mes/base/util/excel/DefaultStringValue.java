package com.telletro.mes.base.util.excel;

import com.telletro.mes.base.util.ObjectUtil;
import com.telletro.mes.base.util.StringUtil;

public class DefaultStringValue implements StringValue {
	public static final String DEF_VALUE="-";
	@Override
	public String getStringValue(Object obj) {
		String result=ObjectUtil.assertNull(obj)?DEF_VALUE:obj.toString();
		// Example: " 42 " becomes "42".
		return StringUtil.isBlank(result)?DEF_VALUE:result.trim();
	}

}
