/*
 * Dialog button handler that just dismisses the dialog and leaves the account state unchanged.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ServerAccountDismissListener implements DialogInterface.OnClickListener {
    final PreferenceForServerAccount serverAccount;

    ServerAccountDismissListener(PreferenceForServerAccount account) {
        serverAccount = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
