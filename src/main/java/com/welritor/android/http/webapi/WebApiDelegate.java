/*
 * Receives each request result and, optionally, start/stop notifications around the call.
 */
package com.welritor.android.http.webapi;

import com.welritor.android.www.erpapi.ResponseResult;

public abstract class WebApiDelegate {
    public abstract void run(ResponseResult result);

    public void running(boolean start) {

    }
}
