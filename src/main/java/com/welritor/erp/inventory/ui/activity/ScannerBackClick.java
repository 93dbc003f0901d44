/*
 * Action bar listener for the scanner screen; it finishes the activity on item id -1 and ignores
 * every other id.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class ScannerBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final ScannerActivity activity;

    ScannerBackClick(ScannerActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(int id) {
        if(id == -1) {
            this.activity.finish();
        }
    }
}
