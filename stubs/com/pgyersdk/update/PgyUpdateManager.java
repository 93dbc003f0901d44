/*
 * Stand-in for com.pgyersdk.update.PgyUpdateManager (pgyer update SDK, not served): asks the update
 * service (the stand-in server, reached through the device's proxy setting) for a version of this
 * app newer than the installed one, and tells the listener on the main thread.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class PgyUpdateManager {
    static final String CHECK_URL = "http://update.pgyer.example/update/check";

    public static void register(final Activity activity, final UpdateManagerListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    URL url = new URL(CHECK_URL + "?package=" + URLEncoder.encode(activity.getPackageName(), "UTF-8")
                            + "&versionCode=" + versionCode);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = url.openStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    result = out.toString("UTF-8");
                    // no "data": no newer version
                    if (new JSONObject(result).optJSONObject("data") == null) {
                        result = null;
                    }
                } catch (Exception e) {
                    result = null;
                }
                final String offer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (offer != null) {
                            listener.onUpdateAvailable(offer);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }).start();
    }
}
