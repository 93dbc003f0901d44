/*
 * Builds an AlertDialog that lists accounts by name as single choices. The accounts are kept in
 * the same order as the displayed names, so the list position that AccountChoiceListener receives
 * indexes straight back into them through getAccount.
 */
package com.welritor.erp.library.auth;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountPickerDialog extends AlertDialog.Builder {

    public interface OnAccountSelectedListener {

        void onAccountSelected(Account result);

    }

    /**
     * Positions here match the positions of the shown names, because both are filled from the same
     * array in one pass.
     */
    private final List<Account> accounts = new ArrayList<Account>();

    public AccountPickerDialog(Context context) {
        super(context);
    }

    public Account getAccount(int pos) {
        return accounts.get(pos);
    }

    public AccountPickerDialog setAccountChoices(Account[] accounts, int checkedItem, OnAccountSelectedListener callback) {
        // Clearing first means each call replaces the previous choices; a null array gives an
        // empty list rather than an error.
        this.accounts.clear();
        List<String> choices = new ArrayList<String>();
        if (accounts != null) {
            Collections.addAll(this.accounts, accounts);
            for (Account account : accounts) {
                choices.add(account.name);
            }
        }

        this.setSingleChoiceItems(choices.toArray(new String[0]), checkedItem, new AccountChoiceListener(this, callback));

        return this;
    }

}
