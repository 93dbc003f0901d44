/*
 * Stand-in for com.pgyersdk.update.UpdateManagerListener (pgyer update SDK, not served): told
 * whether a newer version is offered; reads an offer (JSON, its fields under "data") and downloads
 * the offered package.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);

    /** The offer in the JSON text, or null if it cannot be read. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data") != null ? json.getJSONObject("data") : json;
            return new AppBean(data.optString("versionCode"), data.optString("versionName"),
                    data.optString("releaseNote"), data.optString("downloadURL"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Downloads the offered package (through the device's proxy setting) into the app's download
     * folder and hands it to the package installer; a failed download is told in a toast.
     */
    public static void startDownloadTask(final Activity activity, final String downloadURL) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(downloadURL).getLastPathSegment());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try (InputStream in = new URL(downloadURL).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    done = true;
                } catch (IOException e) {
                    done = false;
                }
                final boolean downloaded = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                        } else {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
