/*
 * Positive-button handler of the change-account dialog, which opens a new login dialog with an
 * empty username and password so another account can be entered.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ChangeAccountClickListener implements DialogInterface.OnClickListener {

    final PreferenceForServerAccount serverAccount;

    ChangeAccountClickListener(PreferenceForServerAccount serverAccount) {
        this.serverAccount = serverAccount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        serverAccount.showLoginDialog("", "");
    }
}
