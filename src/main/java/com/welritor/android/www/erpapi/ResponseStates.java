/*
 * String result codes matched against the reply's "Code" text; unrecognised replies map to
 * UNKNOWN.
 */
package com.welritor.android.www.erpapi;

public class ResponseStates {

    public static final String SUCCESS = "0";
    public static final String TOKEN_OVERDUE = "2";
    public static final String ERROR = "10";
    public static final String UNKNOWN = "-1";
}
