/*
 * Keyboard action handler for the password page. An IME "next" action submits through the page's
 * onNextPressed and returns true to consume it. Every other action returns false and falls through
 * to the default editor behaviour.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorNextActionListener implements TextView.OnEditorActionListener {
    final AuthBaseActivity.PasswordView holder;
    final AuthBaseActivity activity;

    EditorNextActionListener(AuthBaseActivity.PasswordView passwordView, AuthBaseActivity authBaseActivity) {
        holder = passwordView;
        activity = authBaseActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            holder.onNextPressed();
            return true;
        }
        return false;
    }
}
