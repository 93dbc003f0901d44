/*
 * Action bar handler for the change-password screen: item -1 finishes the activity, item 1 starts
 * the password change, and other ids do nothing.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class ChangePasswordMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ChangePasswordActivity activity;

    ChangePasswordMenuListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 1) {
            activity.changePassword();
        }
    }
}
