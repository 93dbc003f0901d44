/*
 * A singleton session under key "COMPANY" that caches the company code, user code and IM app
 * settings from its preferences file. It derives a session GUID from the two codes. It can remove
 * keys or change the user code, and it reloads the cache after each such write.
 */
package com.welritor.erp.library.session;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welritor.android.db.DBConn;

import java.util.Arrays;
import java.util.List;

public class CompanySession extends BaseSession {

    private static volatile CompanySession instance = null;

    public static CompanySession getInstance() {
        CompanySession localInstance = instance;
        if (localInstance == null) {
            synchronized (CompanySession.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CompanySession("COMPANY");
                }
            }
        }
        return localInstance;
    }

    protected CompanySession(String sessionKey) {
        super(sessionKey);
    }

    @Override
    public void loadPreferences() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Missing keys load as "" or 0, so after removeSessions the cleared fields read as
            // empty rather than null.
            companyCode = preferences.getString("company_code", "");
            userCode = preferences.getString("user_code", "");
            imAppKey = preferences.getInt("im_app_key", 0);
            imAppType = preferences.getString("im_app_type", "");
        } else {
            companyCode = userCode = imAppType = null;
            imAppKey = 0;
        }
    }

    /**
     * These fields have no initializers; values assigned by loadPreferences during the super
     * constructor would otherwise be overwritten.
     */
    private String companyCode;
    private String userCode;
    private int imAppKey;
    private String imAppType;

    public final String getSessionGuid() {
        // A null or empty company code gives "" without calling DBConn.
        if (TextUtils.isEmpty(companyCode)) {
            return "";
        }
        return DBConn.createGuid(companyCode, userCode);
    }

    /**
     * Drops every stored company value except the keys given, then reloads the cached fields.
     */
    public void removeSessions(String... except) {
        synchronized (LOCK) {
            // Keys are matched exactly, and calling with no arguments removes every key.
            List<String> keep = Arrays.asList(except);
            SharedPreferences.Editor editor = getPreferences().edit();
            for (String key : getPreferences().getAll().keySet()) {
                if (!keep.contains(key)) {
                    editor.remove(key);
                }
            }
            // commit finishes the write before returning, and loadPreferences then re-reads the
            // fields from the updated preferences.
            editor.commit();
            loadPreferences();
        }
    }

    public void updateUserCode(String userCode, final Listener2 listener) {
        // The write is committed before refreshSession, so the reload picks up the new user code
        // before the listener runs.
        this.getPreferences().edit().putString("user_code", userCode).commit();
        refreshSession(listener);
    }
}
