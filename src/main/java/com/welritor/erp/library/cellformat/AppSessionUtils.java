/*
 * Static helpers for session and app state. Logout clears the app_server facade's token, removes
 * that facade, invalidates the app token, and then opens the login screen in a fresh task. The
 * other helpers open the help screen with a title and URL, and report whether this app's main
 * process runs in the foreground.
 */
package com.welritor.erp.library.cellformat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.activity.HelpActivity;

import java.util.List;

public class AppSessionUtils {

    public static final void logout(Context context) {
        FacadesEntity entity = FacadeSessionManager.getInstance().getFacade("app_server");
        if (entity != null) {
            Pair tokenPair = entity.handleToken();
            if (tokenPair != null) {
                // Keeps the first part of the token pair and blanks the second, and this happens
                // before the facade entry is removed.
                FacadeSessionManager.getInstance().setToken("app_server", (String) tokenPair.first, "");
            }
            FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
        }
        AppFacadeToken.getInstance().invalidate();

        // Builds an implicit action from the package name, so the login activity must declare the
        // "<package>.LOGIN" action.
        Intent intent = new Intent(ApplicationLoader.applicationContext.getPackageName() + ".LOGIN");
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK empties the back
        // stack so Back cannot reach screens from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromAuthDelete", true);
        context.startActivity(intent);
    }

    public static void openHelp(Context context, String title, String targetUrl) {
        Intent intent = new Intent(context, HelpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("target_url", targetUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only the process whose name equals the package name counts, so a separate process such as
     * "<package>:remote" in the foreground gives false.
     */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) ApplicationLoader.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ApplicationLoader.applicationContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that is treated as not in the foreground.
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo ra : list) {
            if (ra.processName.equals(packageName) && ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
