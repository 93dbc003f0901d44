/*
 * Holds one account's login state: public fields for credentials, server root, user code and data
 * source, plus a string attribute map that callers fill and query through the methods below.
 * AttributeKey lists the upper-case names used as keys in that map.
 */
package com.welritor.rcp.account;

import java.util.HashMap;

public class AccountCookieCache {

    public static class AttributeKey {

        public static final String USERGUID = "USERGUID";
        public static final String LOGINTIME = "LOGINTIME";
        public static final String OPERATORGUID = "OPERATORGUID";
        public static final String OPERATORNAME = "OPERATORNAME";
        public static final String OPERATORCODE = "OPERATORCODE";
        public static final String ORGGUID = "ORGGUID";
        public static final String ORGCODE = "ORGCODE";
        public static final String ORGNAME = "ORGNAME";
        public static final String DBTYPE = "DBTYPE";

    }

    //用户名
    public String userName;

    //密码
    public String password;

    //授权Token
    public String authToken;

    // 根地址
    public String url;

    // 用户编码
    public String userCode;

    // 数据源Id
    public String dbNumber;

    // 数据源名称
    public String dbName;

    /**
     * Lookups use exact key strings; keys built by AccountCookieUtils.format are upper-cased, so
     * the AttributeKey constants match them.
     */
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public boolean containsAttrKey(String key) {
        return attributes.containsKey(key);
    }

    public String getAttribute(String key) {
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return null;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * Replaces the whole map: existing entries are cleared first, so a null or empty argument
     * leaves it empty.
     */
    public void setAttributes(HashMap<String, String> _attributes) {
        attributes.clear();
        if (_attributes != null && _attributes.size() > 0) {
            attributes.putAll(_attributes);
        }
    }

}
