/*
 * Bound service that gives callers the binder of an ErpAccountAuthenticator. onCreate builds the
 * authenticator before any onBind, and onBind returns its IBinder. onDestroy only logs.
 */
package com.welritor.erp.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welritor.erp.library.auth.ErpAccountAuthenticator;

public class AuthAccountService extends Service {

    private ErpAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Log.i("AuthAccountService", "Service created");
        // 初始化验证器对象
        // 这里初始化了onBind方法中使用的Authenticator对象
        authenticator = new ErpAccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i("AuthAccountService", "Service destroyed");
    }
}
