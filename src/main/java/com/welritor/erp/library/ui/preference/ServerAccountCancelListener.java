/*
 * Dialog button handler that logs the owning PreferenceForServerAccount out, whichever button
 * triggered it.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ServerAccountCancelListener implements DialogInterface.OnClickListener {
    final PreferenceForServerAccount serverAccount;

    ServerAccountCancelListener(PreferenceForServerAccount account) {
        serverAccount = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        serverAccount.logout();
    }
}
