/*
 * Converts an object's text form to an Integer: null or empty text gives 0, and non-numeric text
 * throws NumberFormatException.
 */
package com.welritor.erp.library.helper;

import com.welritor.rcp.utils.StringHelper;

public class IntegerConverter {
    //字符串转为数值
    public static Integer toInteger(Object o) {
        String str = StringHelper.obj2Strchar(o);
        return StringHelper.isNullOrEmpty(str) ? 0 : Integer.parseInt(str);
    }
}
