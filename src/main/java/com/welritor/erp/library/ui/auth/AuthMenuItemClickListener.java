/*
 * Routes action bar menu clicks for the auth activity: id -1 finishes it, id 1 submits it, and any
 * other id is ignored.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class AuthMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final ERPAuthActivity activity;

    AuthMenuItemClickListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 1) {
            activity.submit();
        }
    }
}
