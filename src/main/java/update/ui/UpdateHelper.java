/*
 * Starts an update check by requesting storage read and write permissions through RxPermissions;
 * UpdatePermissionAction receives the result and checks only if they are granted.
 */
package update.ui;

import android.app.Activity;

import com.welritor.android.rx.permissions.RxPermissions;

import update.model.VersionInfo;

public class UpdateHelper {

    /**
     * Returning false for a version skips its update dialog.
     */
    public interface UpdateFilter {
        boolean accept(VersionInfo versionInfo);
    }

    public static void checkUpdate(Activity activity, String title, String contents, boolean isShowToast, boolean forceUpdate, UpdateFilter filter) {
        RxPermissions.getInstance(activity).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new UpdatePermissionAction(activity, filter, forceUpdate, title, isShowToast));
    }


    static void killApp() {
        // If killProcess throws, System.exit(0) ends the app instead.
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            System.exit(0);
        }
    }
}
