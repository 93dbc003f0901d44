/*
 * Editor action handler that moves input from the new-password field on to the confirm-password
 * field when the keyboard's Next action fires.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChangePasswordSecondFieldListener implements TextView.OnEditorActionListener {
    final ChangePasswordActivity activity;

    ChangePasswordSecondFieldListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.confirmPassword.requestFocus();
            // The cursor goes after any existing text so typing appends to it; returning true
            // consumes the action, and other actions return false for default handling.
            activity.confirmPassword.setSelection(activity.confirmPassword.length());
            return true;
        }
        return false;
    }
}
