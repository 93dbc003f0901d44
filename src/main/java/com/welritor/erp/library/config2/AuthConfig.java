/*
 * Keeps device-authorization state in the default shared preferences and starts the server sync of
 * the auth timestamp. That state is the company code, phone number, auth timestamp and a syncing
 * flag. syncAuthTimestamp takes the cached token from AppFacadeToken and hands off to
 * syncAuthTimestampWithToken. That method marks syncing, sends company, app and device details as
 * a "DeviceAuth"/"SyncAuthTimestamp" request, and passes the reply to AuthConfigDelegate. The
 * delegate stores the resulting timestamp through saveAuthTimestamp, which also clears the flag.
 * logout drops the "app_server" facade and invalidates the cached token.
 */
package com.welritor.erp.library.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class AuthConfig {

    /**
     * Empties the stored timestamp before raising the flag, so hasAuthTimestamp reports false
     * while a sync is pending.
     */
    public static final void beginSyncing() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putString("auth_timestamp", "");
        editor.putBoolean("syncing_auth_timestamp", true);
        editor.apply();
        editor.commit();
    }

    /**
     * Lowers only the flag and leaves any stored timestamp in place.
     */
    public static final void clearSyncingState() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putBoolean("syncing_auth_timestamp", false);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns "" when nothing was saved, or after beginSyncing or a failed sync stored an empty
     * value.
     */
    public static final String getAuthTimestamp() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).getString("auth_timestamp", "");
    }

    public static final String getCompanyCode() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).getString("company_code", "");
    }

    public static final String getPhoneNumber() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).getString("phone_number", "");
    }

    /**
     * True only for a non-empty stored timestamp, which only a successful server reply through
     * saveAuthTimestamp can leave.
     */
    public static final boolean hasAuthTimestamp() {
        return !TextUtils.isEmpty(getAuthTimestamp());
    }

    public static final boolean isSyncingAuthTimestamp() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).getBoolean("syncing_auth_timestamp", false);
    }

    /**
     * If the facade has a token pair with a non-null first part, it is rewritten with that part
     * kept and the second part blanked before the facade is removed. The cached token is
     * invalidated even when no facade exists, so the next getToken rebuilds it.
     */
    public static void logout() {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("app_server");
        if (facadesEntity != null) {
            Pair<String, String> pair = facadesEntity.handleToken();
            if (pair != null && pair.first != null) {
                FacadeSessionManager.getInstance().setToken("app_server", pair.first, "");
            }
            FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
        }
        AppFacadeToken.getInstance().invalidate();
    }

    /**
     * Also lowers the syncing flag, so every result path of AuthConfigDelegate that calls this
     * also ends the syncing state.
     */
    public static final void saveAuthTimestamp(String timestamp) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putString("auth_timestamp", timestamp);
        editor.putBoolean("syncing_auth_timestamp", false);
        editor.apply();
        editor.commit();
    }

    public static final void saveCompanyCode(String code) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putString("company_code", code);
        editor.apply();
        editor.commit();
    }

    public static final void savePhoneNumber(String phone) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putString("phone_number", phone);
        editor.apply();
        editor.commit();
    }

    /**
     * The token comes from the shared AppFacadeToken and may be null when no "app_server" facade
     * is registered.
     */
    public static void syncAuthTimestamp(Context context, String url, final AuthCallback callback) {
        String token = AppFacadeToken.getInstance().getToken();
        syncAuthTimestampWithToken(context, url, token, callback);
    }

    public static void syncAuthTimestampWithToken(Context context, String url, String token, final AuthCallback callback) {
        // Runs before the parameters are read, so the syncing flag is set and the stored timestamp
        // is already emptied by the time TIMESTAMP is added.
        beginSyncing();

        Map<String, Object> params = new HashMap<>();
        params.put("ORGGUID", getCompanyCode());

        params.put("APPID", AppInfo.getAppId());

        // The fingerprint pair's second part is sent as DEVICEID and its first as FINGERIDTEXT.
        Pair<String, String> pair = UniqueCode.createNewFingerID(context);

        params.put("DEVICEID", pair.second);
        params.put("DEVICEOS", "Android");
        // Combines the platform name with the API level, for example "Android 30".
        params.put("DEVICEOSVERSION", "Android " + Build.VERSION.SDK_INT);
        params.put("DEVICEINFO", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("FINGERIDTEXT", pair.first);

        params.put("TIMESTAMP", getAuthTimestamp());
        XProtocol protocol = new XProtocol(url, "DeviceAuth", "SyncAuthTimestamp", params)
                .withToken(token);

        // Each request gets a fresh class GUID from the connection manager. The reply, or an
        // unauthorized result, goes to a new AuthConfigDelegate that wraps the caller's callback.
        XConnectionManager.getInstance()
                .sendXAuthRequest(
                        XConnectionManager.getInstance().generateClassGuid(),
                        protocol,
                        new AuthConfigDelegate(callback, context));
    }

    /**
     * Receives the sync outcome; desc carries an error message or is null.
     */
    public interface AuthCallback {
        void onResult(boolean success, String desc);
    }

    /**
     * Callers implementing this get onUnauthorized on an unauthorized reply instead of a failed
     * onResult.
     */
    public interface UnauthCallback extends AuthCallback {
        void onUnauthorized();
    }
}
