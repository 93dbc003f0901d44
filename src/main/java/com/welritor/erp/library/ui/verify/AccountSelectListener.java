/*
 * Receives the account chosen in the account picker and logs the auth fragment in with that
 * account's stored name and password.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;

import com.welritor.erp.library.auth.AccountPickerDialog;
import com.welritor.erp.library.auth.AccountUtils;

class AccountSelectListener implements AccountPickerDialog.OnAccountSelectedListener {
    final LoginAuthFragment fragment;

    AccountSelectListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountSelected(Account account) {
        // Loading is cleared and the fields are filled before login starts; true is passed as the
        // last argument, where the manual login button passes false.
        fragment.setLoading(false);
        final String username = AccountUtils.getAccountName(fragment.getActivity(), account);
        final String password = AccountUtils.getStoredPassword(fragment.getActivity(), account);
        fragment.fillCredentials(username, password);
        fragment.login(username, password, true);
    }
}
