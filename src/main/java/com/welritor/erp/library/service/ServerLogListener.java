/*
 * Callback for a ServerLogService upload. A success response is parsed as a String, and a
 * non-empty result is written through CrashHandler as a log error. An error is written the same
 * way. In either case the service is stopped afterwards.
 */
package com.welritor.erp.library.service;

import android.text.TextUtils;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

class ServerLogListener extends Listener {

    final ServerLogService service;

    ServerLogListener(ServerLogService service) {
        this.service = service;
    }

    public void handleLogResponse(String response) {
        String res = JsonUtil.fromJson(response, new ResponseStringType(this));
        if (!TextUtils.isEmpty(res)) {
            CrashHandler.writeCrash(service.getApplicationContext(), "日志异常:" + res);
        }
        service.stopSelf();
    }

    @Override
    public void onError(NetroidError error) {
        CrashHandler.writeCrash(service.getApplicationContext(), "日志异常:" + error.toString());
        service.stopSelf();
    }

    @Override
    public void onSuccess(Object response) {
        handleLogResponse((String) response);
    }
}
