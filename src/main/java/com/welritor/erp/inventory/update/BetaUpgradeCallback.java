/*
 * Update filter for UpdateHelper. It passes each offered version, along with the activity and
 * manual-check flag captured at creation, to UpdateChecker.isVersionAcceptable.
 */
package com.welritor.erp.inventory.update;

import android.app.Activity;

import update.ui.UpdateHelper;
import update.model.VersionInfo;

final class BetaUpgradeCallback implements UpdateHelper.UpdateFilter {
    final Activity activity;
    final boolean manualCheck;

    BetaUpgradeCallback(Activity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
    }

    @Override
    public boolean accept(VersionInfo info) {
        return UpdateChecker.isVersionAcceptable(activity, info, manualCheck);
    }
}
