/*
 * Sends one report that identifies the host app. It gathers the package name, the given target
 * URL, the SDK level and the device maker and model into a semicolon-separated log string. It then
 * wraps that string with a fixed library name in a FacadeProtocol and queues it through
 * ConnectManager without waiting for a result. Any exception is logged through FileLog and not
 * rethrown.
 */
package com.welritor.android.network.request;

import android.os.Build;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.protocol.FacadeProtocol;

import java.util.HashMap;

/**
 * 验证授权使用
 */
class AuthLibrary {
    public static void postLibraryAuth(String url) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("LIBRARY", "com.welritor.android");
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Package:").append(ApplicationLoader.applicationContext.getPackageName()).append(";");
            logBuilder.append("TargetURL:").append(url).append(";");
            logBuilder.append("ClientVersion:").append(android.os.Build.VERSION.SDK_INT).append(";");
            logBuilder.append("ClientName:").append(android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL).append(";");
            hashMap.put("LOG", logBuilder.toString());
            // No withToken call is made, so getParams sends an empty UserGuid.
            FacadeProtocol protocol = new FacadeProtocol("http://library.example/api/", "UnHandle", "PostLibraryAuth", hashMap);
            RMConnect request = new RMConnect.Builder(AuthLibrary.class).withProtocol(protocol).build();
            ConnectManager.getInstance().request(ApplicationLoader.applicationContext, request);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
