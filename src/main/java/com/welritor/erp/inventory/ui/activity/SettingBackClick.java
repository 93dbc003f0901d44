/*
 * Action bar listener for the settings screen; it finishes the screen directly on item id -1 and
 * ignores every other id.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class SettingBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final SettingActivity activity;

    SettingBackClick(SettingActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(int id) {
        if(id == -1) {
            this.activity.finish();
        }
    }
}
