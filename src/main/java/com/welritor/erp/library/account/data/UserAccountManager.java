package com.welritor.erp.library.account.data;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.welritor.android.ApplicationLoader;

/**
 * Binds this device's push registration to the signed-in account, so that messages sent to the
 * account (device authorisation) reach the device.
 */
public class UserAccountManager {
    private static final UserAccountManager instance = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return instance;
    }

    public void bindAccount(String account, XGIOperateCallback callback) {
        // Uses the application context, so it can be called from any screen. The callback receives
        // the registration result.
        XGPushManager.registerPush(ApplicationLoader.applicationContext, account, callback);
    }
}
