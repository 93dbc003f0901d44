/*
 * Routes action-bar clicks for StepByStepInputActivity: id -1 runs its back handling, and any
 * other id goes to onActionBarMenuClick.
 */
package com.welritor.erp.library.ui.input;

import com.welritor.android.ui.ActionBar.ActionBar;

class StepByStepInputMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final StepByStepInputActivity activity;

    StepByStepInputMenuListener(StepByStepInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else {
            activity.onActionBarMenuClick(id);
        }
    }
}
