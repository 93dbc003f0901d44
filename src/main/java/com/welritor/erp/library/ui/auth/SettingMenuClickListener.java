/*
 * Handles settings action-bar taps: id -1 always goes back, while id 0 goes back only when the
 * activity is not loading, so that item does nothing during a load.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class SettingMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final ERPSettingActivity activity;

    SettingMenuClickListener(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            if (!activity.loading) {
                activity.onBackPressed();
            }
        }
    }
}
