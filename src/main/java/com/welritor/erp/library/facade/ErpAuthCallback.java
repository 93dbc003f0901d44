/*
 * Receives the ERP login reply for DbAuthHandler, reduces it to either a null error or a message,
 * and then resumes or fails the waiting request through the RetryAuthTokenDelegate.
 */
package com.welritor.erp.library.facade;

import android.text.TextUtils;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.notification.NotificationIds;

import java.util.HashMap;

/**
 * Auth回调实例
 */
class ErpAuthCallback implements ERPDelegate {
    final RetryAuthTokenDelegate delegate;
    final DbAuthHandler owner;

    ErpAuthCallback(DbAuthHandler owner, RetryAuthTokenDelegate callback) {
        this.owner = owner;
        delegate = callback;
    }


    /**
     * A null exception with a non-empty map goes to owner.checkSession. A null or empty map and
     * any exception become messages; an exception whose getMessage is null gives the reason text
     * "null" through String.format.
     */
    public void handleResult(HashMap<String, Object> params, Exception exception) {
        String errorMessage = null;
        if (exception == null) {
            if (params != null && params.size() > 0) {
                //校验当前会话，并更新,返回异常
                errorMessage = owner.checkSession(owner.facadeName, params);
            } else {
                errorMessage = "服务令牌验证异常1";
            }
        } else {
            //方法处理异常
            errorMessage = String.format("服务令牌验证异常,原因:%s", exception.getMessage());
        }
        if (TextUtils.isEmpty(errorMessage)) {
            //没有异常,恢复原请求
            delegate.restoreRequest();
        } else {
            //认证异常,抛出异常
            delegate.authFail(errorMessage);
            // Posted only on failure, after authFail, so listeners learn which facade's login
            // failed.
            NotificationCenter.getInstance().postNotificationName(NotificationIds.facadeAuthFailed, owner.facadeName);
        }
    }

    @Override
    public void run(Object o, Exception e) {
        // Expects o to be a HashMap or null; any other type throws ClassCastException here.
        handleResult((HashMap<String, Object>) o, e);
    }
}
