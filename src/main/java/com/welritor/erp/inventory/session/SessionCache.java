/*
 * Lazily built, process-wide snapshot of the device code, inventory settings and logged-in
 * operator. Values are read once in the constructor into final fields. Later changes to
 * preferences or to the "facade_app" session are therefore not seen through getInstance.
 */
package com.welritor.erp.inventory.session;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

public class SessionCache {
    private volatile static SessionCache instance;

    //设备
    public final String deviceCode;
    //盘点方式
    public final String inventoryType;
    //盘点模式
    public final int inventoryMode;
    //登录人
    public final String operatorCode;
    //登录人名称
    public final String operatorName;

    private SessionCache() {
        deviceCode = SettingStore.getDeviceCode(ApplicationLoader.applicationContext);
        inventoryType = SettingStore.getInventoryType(ApplicationLoader.applicationContext);
        inventoryMode = SettingStore.getInventoryMode(ApplicationLoader.applicationContext);

        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        // A missing session or missing login info leaves both operator fields null instead of
        // failing.
        LoginInfo loginInfo = (session == null) ? null : session.getLoginInfo();
        if (loginInfo != null) {
            operatorCode = loginInfo.OperatorCode;
            operatorName = loginInfo.OperatorName;
        } else {
            operatorCode = null;
            operatorName = null;
        }
    }

    public static SessionCache getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // passed the first test from each building an instance. The volatile field publishes the
        // finished object.
        if (instance == null) {
            synchronized (SessionCache.class) {
                if (instance == null) {
                    instance = new SessionCache();
                }
            }
        }
        return instance;
    }

}
