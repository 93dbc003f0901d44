/*
 * Handles action bar clicks for the data-select screen. Id -1, the back button, finishes the
 * activity with RESULT_CANCELED and no result data.
 */
package com.welritor.erp.library.ui.activity;

import android.app.Activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class ActionBarMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ERPDataSelectBaseActivity activity;

    ActionBarMenuListener(ERPDataSelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finishWithResult(Activity.RESULT_CANCELED, null);
        }
    }
}
