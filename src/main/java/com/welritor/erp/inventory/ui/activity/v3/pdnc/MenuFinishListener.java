/*
 * Action bar handler that calls finish() on NoClosePDActivity for item id -1 without going through
 * onBackPressed; other ids are ignored.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import com.welritor.android.ui.ActionBar.ActionBar;

class MenuFinishListener extends ActionBar.ActionBarMenuOnItemClick {

    final NoClosePDActivity activity;

    MenuFinishListener(NoClosePDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
