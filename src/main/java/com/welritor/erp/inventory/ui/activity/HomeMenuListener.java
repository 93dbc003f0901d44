/*
 * Action bar handler for the home screen. Item 1 forwards "next" to the current page, -1 acts as
 * back, 3 opens settings and 4 opens the new home screen; other ids are ignored.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.inventory.session.Navigator;

class HomeMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final HomeActivity activity;

    HomeMenuListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int id) {
        if (id == 1) {
            // The current page is looked up at click time, so the action follows whichever page is
            // shown.
            activity.pages[activity.currentPage].onNextPressed();
        } else if (id == -1) {
            activity.onBackPressed();
        } else if (id == 3) {
            Navigator.openSettings(activity);
        } else if (id == 4) {
            Navigator.openNewHome(activity);
        }
    }
}
