/*
 * Stand-in for com.pgyersdk.update.UpdateManagerListener (pgyer update SDK, not served): told
 * whether a newer version is offered; reads an offer (JSON, its fields under "data") and starts a
 * download.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Hands the download url to the platform (browser or download manager). */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
