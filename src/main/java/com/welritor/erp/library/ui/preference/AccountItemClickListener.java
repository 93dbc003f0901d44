/*
 * Routes taps on the account settings list to dialogs or actions. It compares the tapped position
 * with the row indexes the activity keeps.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSettingActivity activity;

    AccountItemClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row fields are tested in this order, so if two fields hold the same index the
        // earlier branch wins. A position that matches no row does nothing.
        if (position == activity.usernameRow || position == activity.changeAuthRow) {
            activity.showSwitchAccountDialog();
        } else if (position == activity.revokeAuthRow) {
            activity.showLogoutDialog();
        } else if (position == activity.deviceIdRow) {
            activity.onAuthClick();
        } else if (position == activity.serverAddressRow) {
            activity.showFacadeList();
        }
    }
}
