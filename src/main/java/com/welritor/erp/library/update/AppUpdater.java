/*
 * Asks the server whether a newer app version exists, and keeps the download reference for a new
 * version in shared preferences. checkAppUpdate sends the device id, package name, platform and
 * current version code as MobileAppsManager/CheckAppUpdate through TerminalFacade. The answer
 * arrives at the listener.
 */
package com.welritor.erp.library.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.facade2.TerminalFacade;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.AppVersionUtils;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

public class AppUpdater {

    public static RetryFacadeRequest checkAppUpdate(Context context, Listener<HashMap<String, String>> listener) {
        RetryFacadeRequest erpFacadeRequest = null;
        try {
            int versionCode = AppVersionUtils.getVersionCode(context);
            HashMap<String, Object> params = new HashMap<>();
            params.put("DEVICEID", DeviceIdHelper.createDeviceId(context));
            params.put("APPPACKAGE", AppInfo.getPackageName(context));
            params.put("APPTYPE", "Android");
            // Sends the integer version code, such as 12, not the version name.
            params.put("VERSION", versionCode);

            HttpRequestParams requestParams = new HttpRequestParams("MobileAppsManager", "CheckAppUpdate", params);
            erpFacadeRequest = TerminalFacade.sendRequest(context, requestParams, listener);

        } catch (PackageManager.NameNotFoundException e) {
            // The version code could not be read, so nothing was sent: the caller gets null and
            // the listener, if there is one, gets the error.
            if (listener != null) {
                listener.onError(new NetroidError(e));
            }
        }
        return erpFacadeRequest;
    }

    public static void saveDownloadReference(Context context, long reference) {
        // commit writes synchronously, and its success flag is ignored.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("AppNewVersionDownloadReference", reference)
                .commit();
    }

    public static void clearDownloadReference(Context context) {
        // Removing a key that was never saved leaves the preferences unchanged.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("AppNewVersionDownloadReference")
                .commit();
    }

}
