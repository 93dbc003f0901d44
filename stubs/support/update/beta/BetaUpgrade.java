/*
 * Stand-in for support.update.beta.BetaUpgrade (the app's wrapper around the Bugly upgrade SDK, not
 * in the sources): a check asks the update service (the stand-in server, reached through the
 * device's proxy setting) for a version of the configured package newer than the installed one and
 * tells the callback (with no UpgradeInfo when there is none). A version the callback takes is
 * downloaded at once and handed to the package installer, which asks the user.
 */
package support.update.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.bugly.beta.UpgradeInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

public class BetaUpgrade {
    private static final String CHECK_URL = "http://update.bugly.example/update/check";
    private static Context appContext;
    private static BetaConfig config;
    private static BetaOptions options;

    public static void init(Context context, BetaConfig betaConfig, BetaOptions betaOptions) {
        appContext = context.getApplicationContext();
        config = betaConfig;
        options = betaOptions;
    }

    public static void checkUpgrade(final UpgradeCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpgradeInfo found = null;
                String download = null;
                try {
                    int versionCode = appContext.getPackageManager().getPackageInfo(config.packageName, 0).versionCode;
                    JSONObject data = new JSONObject(new String(read(CHECK_URL + "?package="
                            + URLEncoder.encode(config.packageName, "UTF-8") + "&versionCode=" + versionCode), "UTF-8"))
                            .optJSONObject("data");
                    if (data != null) {
                        found = new UpgradeInfo();
                        found.versionCode = data.getInt("versionCode");
                        found.versionName = data.getString("versionName");
                        found.newFeature = data.optString("releaseNote");
                        download = data.getString("downloadURL");
                    }
                } catch (Exception e) {
                    found = null;
                }
                final UpgradeInfo info = found;
                final String url = download;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback.onUpgradeFound(info) && info != null) {
                            download(url);
                        }
                    }
                });
            }
        }).start();
    }

    private static void download(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(read(url));
                    done = true;
                } catch (IOException e) {
                    done = false;
                }
                final boolean downloaded = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            appContext.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                        } else {
                            Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] read(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    public interface UpgradeCallback {
        /** Whether the found version is to be offered; info is null when none was found. */
        boolean onUpgradeFound(UpgradeInfo info);
    }
}
