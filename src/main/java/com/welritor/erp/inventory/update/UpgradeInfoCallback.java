/*
 * Adapts the beta SDK's upgrade result to the shared acceptance check. It builds a VersionInfo
 * from the result's version code, name and feature text, then passes it to
 * UpdateChecker.isVersionAcceptable with the stored activity and manual flag.
 */
package com.welritor.erp.inventory.update;

import android.app.Activity;

import support.update.beta.BetaUpgrade;
import update.model.VersionInfo;

import com.tencent.bugly.beta.UpgradeInfo;

final class UpgradeInfoCallback implements BetaUpgrade.UpgradeCallback {
    final Activity activity;
    final boolean manualCheck;

    UpgradeInfoCallback(Activity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
    }

    @Override
    public boolean onUpgradeFound(UpgradeInfo info) {
        if (info == null) {
            // A null result counts as no acceptable version, and no toast is shown, even on a
            // manual check.
            return false;
        }
        return UpdateChecker.isVersionAcceptable(activity, new VersionInfo(info.versionCode, info.versionName, info.newFeature), manualCheck);
    }
}
