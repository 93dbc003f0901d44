/*
 * Routes action bar item clicks to CustomBaseLightActivity. Only item id -1 counts as the back
 * action and calls onBackPressed; every other id is ignored.
 */
package com.welritor.erp.library.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class LightActivityBackListener extends ActionBar.ActionBarMenuOnItemClick {

    final CustomBaseLightActivity activity;

    LightActivityBackListener(CustomBaseLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
