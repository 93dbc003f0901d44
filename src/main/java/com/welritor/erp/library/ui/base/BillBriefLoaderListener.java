/*
 * Action-bar menu listener for BaseListActivity. Item id -1, the back button, runs the activity's
 * back handling, and every other id is ignored.
 */
package com.welritor.erp.library.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar;

class BillBriefLoaderListener extends ActionBar.ActionBarMenuOnItemClick {

    final BaseListActivity activity;

    BillBriefLoaderListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
