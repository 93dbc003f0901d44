/*
 * Closes the account settings activity when the action bar reports item id -1; every other id is
 * ignored.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.android.ui.ActionBar.ActionBar;

class ActionBarItemListener extends ActionBar.ActionBarMenuOnItemClick {
    final AccountSettingActivity activity;

    ActionBarItemListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
