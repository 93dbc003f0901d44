/*
 * Action bar handler for the confirm screen: item id -1 goes through the activity's onBackPressed,
 * so its own back handling runs, and every other id is ignored.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import com.welritor.android.ui.ActionBar.ActionBar;

class ConfirmMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {

    final NoClosePDConfirmActivity activity;

    ConfirmMenuClickListener(NoClosePDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
