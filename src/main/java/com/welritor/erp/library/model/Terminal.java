/*
 * Terminal credentials record; isNull is true when code or password is null or empty, whatever
 * name or isTest hold.
 */
package com.welritor.erp.library.model;

import android.text.TextUtils;

public class Terminal {
    public String code;
    public String name;
    public String password;
    public boolean isTest = false;

    public boolean isNull(){
        return TextUtils.isEmpty(code)||TextUtils.isEmpty(password);
    }
}
