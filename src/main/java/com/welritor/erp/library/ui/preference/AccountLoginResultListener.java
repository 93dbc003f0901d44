/*
 * Login-dialog callback for a server-account row: a true result marks the row online and notifies
 * its listener, and a false result changes nothing.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.ui.widget.BooleanCallback;

class AccountLoginResultListener implements BooleanCallback {

    final PreferenceForServerAccount serverAccount;

    AccountLoginResultListener(PreferenceForServerAccount serverAccount) {
        this.serverAccount = serverAccount;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            serverAccount.updateLoginState(true);
        }
    }
}
