/*
 * Routes action-bar clicks for StepByStepInputActivity. Id -1 runs back handling. Id 0, the done
 * item, calls onNextPressed on the page at currentPageIndex, which is the main page when the index
 * is -1. Other ids go to onActionBarMenuClick.
 */
package com.welritor.erp.library.ui.input;

import com.welritor.android.ui.ActionBar.ActionBar;

class StepByStepInputNextListener extends ActionBar.ActionBarMenuOnItemClick {
    final StepByStepInputActivity activity;

    StepByStepInputNextListener(StepByStepInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            activity.getPage(activity.currentPageIndex).onNextPressed();
        } else {
            activity.onActionBarMenuClick(id);
        }
    }
}
