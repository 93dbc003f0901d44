/*
 * Routes action-bar clicks for StepByStepActivity, sending id -1 to its back handling and every
 * other id to the subclass's onActionBarMenuClick.
 */
package com.welritor.erp.library.ui.input;

import com.welritor.android.ui.ActionBar.ActionBar;

class StepByStepMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final StepByStepActivity activity;

    StepByStepMenuListener(StepByStepActivity activity) {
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
