/*
 * Relays a tap in the account picker's single-choice list to the caller. The tapped position is
 * mapped back to its Account through the picker and passed to the callback.
 */
package com.welritor.erp.library.auth;

import android.accounts.Account;
import android.content.DialogInterface;

class AccountChoiceListener implements DialogInterface.OnClickListener {

    final AccountPickerDialog picker;
    final AccountPickerDialog.OnAccountSelectedListener callback;

    AccountChoiceListener(AccountPickerDialog picker, AccountPickerDialog.OnAccountSelectedListener callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            Account respAccount = picker.getAccount(which);
            callback.onAccountSelected(respAccount);
        }
        // The dialog is dismissed even when there is no callback, so a tap always closes it.
        dialog.dismiss();
    }

}
