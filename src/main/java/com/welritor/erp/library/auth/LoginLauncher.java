/*
 * Opens the app's login screen through the implicit action "<package>.LOGIN" in a fresh task that
 * replaces the back stack, first logging out through AuthManager when clearState is set.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class LoginLauncher {

    public static void startLoginActivity(Context context, boolean clearState) {
        String packageName = context.getPackageName();
        // A blank package name does nothing at all, including no logout.
        if (!TextUtils.isEmpty(packageName)) {
            if (clearState) {
                AuthManager.logout();
            }
            Intent intent = new Intent(packageName + ".LOGIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

}
