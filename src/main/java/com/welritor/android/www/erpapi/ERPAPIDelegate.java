/*
 * Abstract receiver for a single ResponseResult from an API call.
 */
package com.welritor.android.www.erpapi;

public abstract class ERPAPIDelegate {
    public abstract void run(ResponseResult result);
}
