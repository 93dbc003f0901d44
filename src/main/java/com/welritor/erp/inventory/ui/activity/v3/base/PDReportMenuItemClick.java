/*
 * Handles action bar menu clicks on the report select screen: only id -1 acts, finishing the
 * activity directly.
 */
package com.welritor.erp.inventory.ui.activity.v3.base;

import com.welritor.android.ui.ActionBar.ActionBar;

class PDReportMenuItemClick extends ActionBar.ActionBarMenuOnItemClick {

    private final PDReportDataSelectActivity activity;

    PDReportMenuItemClick(PDReportDataSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
