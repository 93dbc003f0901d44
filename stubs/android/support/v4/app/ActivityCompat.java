/*
 * Stand-in for android.support.v4.app.ActivityCompat: replaces support-v4 r7's class of that name,
 * which lacks the runtime-permission calls; hands on to the platform Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * No pre-23 fallback, unlike the library.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
