/*
 * Reads a test user name and password from the app's manifest meta-data. It returns null when the
 * package is not found or has no meta-data, and empty strings for missing keys.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ErpTestCredentialsLoader {
    public static class TestCredentials {
        public final String name;
        public final String password;

        public TestCredentials(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    public static TestCredentials loadTestCredentials(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Meta-data values carry an "ERP_" prefix that is stripped here
                String name = appInfo.metaData.getString("erp_test_name", "");
                if (name.startsWith("ERP_")) {
                    // replace removes every occurrence, not only the prefix, so ERP_aERP_b becomes
                    // ab.
                    name = name.replace("ERP_", "");
                }
                String password = appInfo.metaData.getString("erp_test_password", "");
                if (password.startsWith("ERP_")) {
                    password = password.replace("ERP_", "");
                }
                return new TestCredentials(name, password);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
