/*
 * Application entry point that, on creation, installs the crash handler, turns off the default
 * server URL, disables network and file logging, and opens the system database. A separate static
 * helper registers the beta upgrade SDK. That helper reads ApplicationLoader.applicationContext
 * and AuthConfig, so it has to run after the library application has set those up. onCreate does
 * not call it itself.
 */
package com.welritor.erp.inventory;

import android.content.Context;
import android.text.TextUtils;

import support.update.beta.BetaConfig;
import support.update.beta.BetaOptions;
import support.update.beta.BetaUpgrade;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.db.wcdb.SystemDB;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.inventory.ui.activity.HomeActivity;
import com.welritor.erp.library.LibraryApplication;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;

public class MyApplication extends LibraryApplication {

    // Sets up the beta upgrade SDK; the channel carries the company code when one is configured
    public static final void initBetaSdk() {
        Context applicationContext = ApplicationLoader.applicationContext;
        String companyCode = AuthConfig.getCompanyCode();
        String channel = "acmesoft";
        if (!TextUtils.isEmpty(companyCode)) {
            // Example: a company code "C01" gives the base channel followed by "#C01". An empty or
            // null code leaves the bare base channel.
            channel = String.format("%s#%s", channel, companyCode);
        }
        BetaConfig.Builder builder = new BetaConfig.Builder(applicationContext, "BUGLY_APP_ID");
        builder.setPackageName("com.welritor.erp.inventory");
        builder.setVersionName("2.2.2");
        builder.setChannel(channel);
        BetaConfig betaConfig = builder.build();
        BetaOptions options = new BetaOptions();
        options.largeIconId = R.drawable.ic_main_version_new;
        options.smallIconId = R.drawable.ic_main_version_new;
        options.bannerId = R.drawable.ic_main_version_new;
        options.upgradeActivities.add(HomeActivity.class);
        BetaUpgrade.init(applicationContext, betaConfig, options);
    }

    @Override
    public void onCreate() {
        // The parent setup runs first because the steps below use components the library
        // application provides.
        super.onCreate();
        CrashHandler.getInstance().init(this);
        ServerUrl.setUseDefaultUrl(false);
        ConnectManager.setEnableLog(false);
        FileLog.setEnableLog(false);
        FileLog.setEnableSystemLog(false);
        // Called only for its side effect: the database singleton is created now, at startup,
        // rather than on first use.
        SystemDB.getInstance(getApplicationContext());
    }
}
