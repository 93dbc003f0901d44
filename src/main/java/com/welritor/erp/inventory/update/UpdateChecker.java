/*
 * Chooses between two update channels and decides whether an offered version applies to this
 * install. checkUpdate reads the "version_update_type" default preference on every call. It then
 * routes either to the beta SDK with an UpgradeInfoCallback or to UpdateHelper with a
 * BetaUpgradeCallback. Both callbacks end in isVersionAcceptable.
 */
package com.welritor.erp.inventory.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import support.update.beta.BetaUpgrade;
import update.ui.UpdateHelper;
import update.model.VersionInfo;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.inventory.R;

import java.util.List;

public class UpdateChecker {

    /**
     * Written only by loadUpdateType, just before checkUpdate reads it; false selects
     * UpdateHelper.
     */
    private static volatile boolean versionUpdateType = false;

    private static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void checkUpdate(Activity activity) {
        checkUpdate(activity, false);
    }

    public static void checkUpdate(Activity activity, boolean manualCheck) {
        loadUpdateType(activity);
        if (versionUpdateType) {
            BetaUpgrade.checkUpgrade(new UpgradeInfoCallback(activity, manualCheck));
        } else {
            // The file provider authority is the package name plus ".fileProvider", which must
            // match the authority of the app's declared FileProvider.
            UpdateHelper.checkUpdate(activity, activity.getString(R.string.app_name), activity.getPackageName() + ".fileProvider", manualCheck, false, new BetaUpgradeCallback(activity, manualCheck));
        }
    }

    private static void loadUpdateType(Context context) {
        versionUpdateType = getDefaultPreferences(context).getBoolean("version_update_type", false);
    }

    static boolean isVersionAcceptable(Context context, VersionInfo info, boolean manualCheck) {
        boolean isOk = false;
        int sequence = info.getSequence();
        String company = info.getLabel();
        List<String> extras = info.getExtras();
        int versionCode = ApplicationLoader.getAppVersion();
        String currentCompany = AuthConfig.getCompanyCode();

        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("app_server");
        facadesEntity.handleToken();
        Pair<String, String> tokenPair = facadesEntity.handleToken();
        // Only the first element of the token pair is compared against the version's extras.
        String token = tokenPair.first;

        // A plain note always passes. Otherwise all three conditions must hold: the sequence is 0
        // or equals the installed version code; the label equals the company code ignoring case;
        // and the extras are null, empty or contain the token. Example: sequence 12, version code
        // 12, label "abc", company "ABC", empty extras gives accepted. Sequence 13 gives rejected.
        if (info.isPlainNote() || ((sequence == 0 || versionCode == sequence) && currentCompany.equalsIgnoreCase(company) && (extras == null || extras.size() == 0 || extras.contains(token)))) {
            isOk = true;
        }
        // The toast appears only on a manual check, so automatic checks stay silent when no
        // version applies.
        if (!isOk && manualCheck) {
            ToastCell.show(context, "已经是最新版本了！");
        }
        return isOk;
    }

}
