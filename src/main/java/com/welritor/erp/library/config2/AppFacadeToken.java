/*
 * Builds the authorization string for the "app_server" facade and caches it in one process-wide
 * instance. buildAuthToken joins the company code, the facade's token pair, the app version, an
 * MD5 of the signing-certificate fingerprint and the package name with "|@" separators. It then
 * Base64-encodes the result and prefixes "@@". The instance keeps the last result. invalidate
 * clears it and marks it stale, and getToken rebuilds it on the next read whenever it is stale or
 * empty.
 */
package com.welritor.erp.library.config2;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.log.FileLog;
import com.welritor.android.utils.APKUtils;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import support.logging.util.ErrorLogger;

public class AppFacadeToken {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance from other
     * threads.
     */
    private static volatile AppFacadeToken instance;
    private String token;
    private boolean tokenInvalid = false;

    AppFacadeToken() {
        refreshToken();
    }

    /**
     * Returns null when no facade is registered for appServer. When the token pair is missing or
     * either part is empty, only the company code and two empty fields are encoded. For example,
     * company code "C1" gives "C1|@|@" before Base64 and the "@@" prefix.
     */
    public static final String buildAuthToken(String appServer) {
        String ret = null;
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade(appServer);
        if (facade != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(AuthConfig.getCompanyCode());

            Pair<String, String> facadeToken = facade.handleToken();
            if (facadeToken != null && !TextUtils.isEmpty(facadeToken.first) && !TextUtils.isEmpty(facadeToken.second)) {
                builder.append("|@");
                builder.append(facadeToken.first);
                builder.append("|@");
                builder.append(facadeToken.second);
                builder.append("|@");
                String appVersion = "";
                // A failed version lookup is logged and leaves an empty field, so the "|@" layout
                // of the remaining fields does not shift.
                try {
                    appVersion = APKUtils.getAppVersion(ApplicationLoader.applicationContext);
                } catch (Exception e) {
                    FileLog.e(e);
                    appVersion = "";
                }
                builder.append(appVersion);
                builder.append("|@");
                String md5String = "";
                // If hashing the certificate fingerprint throws, md5String stays empty and the
                // string is still built.
                try {
                    md5String = MD5Helper.createMD5(APKUtils.getCertificateSHA1Fingerprint(ApplicationLoader.applicationContext));
                } catch (Exception e) {
                    ErrorLogger.logError("AppFacadeToken.init()", e);
                }
                builder.append(md5String);
                builder.append("|@");
                builder.append(ApplicationLoader.applicationContext.getPackageName());
            } else {
                builder.append("|@");
                builder.append("");
                builder.append("|@");
                builder.append("");
            }
            ret = addTokenPrefix(Base64Helper.createBase64Str(builder.toString()));
        }
        return ret;
    }

    /**
     * Copies the volatile field into a local and checks again under the class lock, so only one
     * instance is created when threads race.
     */
    public static AppFacadeToken getInstance() {
        AppFacadeToken localInstance = instance;
        if (localInstance == null) {
            synchronized (AppFacadeToken.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = new AppFacadeToken();
                    instance.refreshToken();
                }
            }
        }
        return instance;
    }

    public static String addTokenPrefix(String token) {
        if (!TextUtils.isEmpty(token)) {
            token = "@@" + token;
        }
        return token;
    }

    /**
     * Shares the instance lock with refreshToken, so clearing and rebuilding never interleave.
     */
    public synchronized void invalidate() {
        tokenInvalid = true;
        this.token = null;
    }

    public synchronized void refreshToken() {
        this.token = AppFacadeToken.buildAuthToken("app_server");
    }

    /**
     * If no facade exists yet, the rebuild yields null, and the next call tries again because the
     * token is still empty.
     */
    public String getToken() {
        if (tokenInvalid || TextUtils.isEmpty(this.token)) {
            refreshToken();
            tokenInvalid = false;
        }
        return token;
    }
}
