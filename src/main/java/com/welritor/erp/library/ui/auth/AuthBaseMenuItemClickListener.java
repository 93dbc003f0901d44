/*
 * Routes action-bar taps for the auth screens: id 1 forwards to the current page's onNextPressed,
 * id -1 behaves like the back button, and any other id is ignored.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class AuthBaseMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final AuthBaseActivity activity;

    AuthBaseMenuItemClickListener(AuthBaseActivity authBaseActivity) {
        activity = authBaseActivity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == 1) {
            activity.pages[activity.currentPage].onNextPressed();
        } else if (id == -1) {
            activity.onBackPressed();
        }
    }
}
