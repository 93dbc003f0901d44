/*
 * Routes action bar clicks: id -1 closes the activity, and every other id goes to
 * onActionBarMenuItem for the subclass.
 */
package com.welritor.erp.library.ui.web;

import com.welritor.android.ui.ActionBar.ActionBar;

class WebActivityMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final WebActivity activity;

    WebActivityMenuItemClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else {
            activity.onActionBarMenuItem(id);
        }
    }
}
