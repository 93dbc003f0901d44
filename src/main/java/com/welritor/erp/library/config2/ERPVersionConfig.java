/*
 * Background service that asks a facade server for its version. onHandleIntent reads the COOKIEKEY
 * and PACKAGE extras and stops when that facade is not registered or has no URL. Otherwise it
 * sends a "CloudVersion"/"GetFacadeVersion" request with the package name through ProtocolSender.
 * ERPVersionCallback receives the reply and writes it back through saveVersion under the
 * "ERPVersion" key in the default preferences.
 */
package com.welritor.erp.library.config2;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;

import java.util.HashMap;
import java.util.Map;

public class ERPVersionConfig extends IntentService {

    public ERPVersionConfig() {
        super("ERPVersionConfig");
    }

    /**
     * Builds the protocol bound to the facade's cookie key and sends it through that same facade,
     * with this service as the callback's config.
     */
    private void requestVersion(Context context, String cookieKey, String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put("PACKAGE", packageName);
        FacadeProtocol2 protocol = FacadeProtocol2.createForKey(cookieKey, "CloudVersion", "GetFacadeVersion", params);
        ProtocolSender.sendWithFacade(context, cookieKey, protocol, new ERPVersionCallback(this));
    }

    /**
     * Package-private so ERPVersionCallback can store the result. commit() writes synchronously
     * before the callback posts its notification.
     */
    static void saveVersion(int versionId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit();
        editor.putInt("ERPVersion", versionId);
        editor.commit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String cookieKey = intent.getStringExtra("COOKIEKEY");
        final String packageName = intent.getStringExtra("PACKAGE");
        FacadesEntity entity = FacadeSessionManager.getInstance().getFacade(cookieKey);
        if (entity == null) {
            return;
        }
        String url = entity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The request is sent with the application context rather than the service itself.
        Context context = getApplicationContext();
        requestVersion(context, cookieKey, packageName);
    }
}
