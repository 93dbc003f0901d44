/*
 * Chooses the dialog shown when the account preference is tapped, based on accountState: 1 offers
 * to change account, -1 opens the login dialog filled from the stored account, and any other case
 * opens the login dialog empty.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.preference.Preference;

import com.welritor.erp.library.auth.AccountUtils;

class ServerAccountClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceForServerAccount serverAccount;

    ServerAccountClickListener(PreferenceForServerAccount account) {
        serverAccount = account;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.serverAccount.accountState != -1) {
            if (this.serverAccount.accountState == 1) {
                this.serverAccount.showChangeAccountDialog();
                return true;
            }
        } else {
            Account account = AccountUtils.findAuthAccount(this.serverAccount.getContext());
            if (account != null) {
                this.serverAccount.showLoginDialog(account.name, AccountUtils.getStoredPassword(serverAccount.getContext(), account));
                return true;
            }
        }
        // Reached for state -1 when no account is stored and for any state other than -1 or 1,
        // giving a blank name and password.
        this.serverAccount.showLoginDialog("", "");
        return true;
    }
}
