/*
 * Uploads the push token to the app server. PushMessageReceiver.onTokenReceived starts this
 * service with the token in the PUSHTOKEN extra, and IntentService runs onHandleIntent on a worker
 * thread. It sends the app id, device id, device description and token as the
 * handle/uploadDeviceToken request and reports the outcome to TokenUploadCallback.
 */
package com.welritor.erp.library.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.log.FileLog;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.helper.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class UploadPushTokenService extends IntentService {

    public static final String INTENT_PDI_TOKEN = "PUSHTOKEN";

    public UploadPushTokenService() {
        super(UploadPushTokenService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                // A missing extra leaves the token null, and it is still sent.
                String token = intent.getStringExtra(INTENT_PDI_TOKEN);

                Map<String, Object> args = new HashMap<>();
                args.put("APPID", AppInfo.getAppId(getApplicationContext()));
                args.put("DEVICEID", UniqueCode.createNewFingerID(getApplicationContext()).second);
                // For example, SDK 28 gives "Android 28;<manufacturer>;<model>".
                String deviceInfo = "Android " + Build.VERSION.SDK_INT + ";" + Build.MANUFACTURER + ";" + Build.MODEL;
                args.put("DEVICEINFO", deviceInfo);
                args.put("PUSHTOKEN", token);
                XProtocol protocol = new XProtocol(ServerUrl.getServerUrl(), "handle", "uploadDeviceToken", args);
                protocol.withToken(com.welritor.erp.library.config2.AppFacadeToken.getInstance().getToken());
                XConnectionManager.getInstance().sendXRequest(protocol, new TokenUploadCallback(this));
            } catch (Exception e) {
                FileLog.e("Upload Push Token ERROR,cause:" + e.getMessage());
            }
        }
    }
}
