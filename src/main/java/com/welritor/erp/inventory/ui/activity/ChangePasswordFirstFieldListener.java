/*
 * Editor action handler that moves input from this field to the new-password field when the
 * keyboard's Next action fires.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChangePasswordFirstFieldListener implements TextView.OnEditorActionListener {
    final ChangePasswordActivity activity;

    ChangePasswordFirstFieldListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.newPassword.requestFocus();
            // The cursor goes after any existing text so typing appends to it.
            activity.newPassword.setSelection(activity.newPassword.length());
            return true;
        }
        // Actions other than Next return false, leaving them to the default editor handling.
        return false;
    }
}
