/*
 * Holds the callback run when the header's profile changes, which receives the view and the
 * profile.
 */
package com.welritor.android.github.materialdrawer.accountswitcher;

import android.view.View;

import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

/**
 * Account header of the navigation drawer.
 */
public class AccountHeader {

    public interface OnAccountHeaderListener {
        void onProfileChanged(View view, IProfile profile);
    }
}
