/*
 * Opens the profile screen when the account header reports a profile change. The change only
 * counts when the profile is also a drawer item whose identifier is 1. The intent comes from
 * BaseHomeActivity.createProfileIntent.
 */
package com.welritor.erp.library.ui;

import android.content.Intent;
import android.view.View;

import com.welritor.android.github.materialdrawer.accountswitcher.AccountHeader;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

class AccountHeaderListener implements AccountHeader.OnAccountHeaderListener {
    final BaseHomeActivity activity;

    AccountHeaderListener(BaseHomeActivity baseHomeActivity) {
        this.activity = baseHomeActivity;
    }

    @Override
    public void onProfileChanged(View view, IProfile profile) {
        // Profiles that are not drawer items, or that have any other identifier, are ignored. A
        // null intent from the activity means nothing is started.
        if (profile instanceof IDrawerItem && ((IDrawerItem) profile).getIdentifier() == 1) {
            Intent intent = activity.createProfileIntent();
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }
}
