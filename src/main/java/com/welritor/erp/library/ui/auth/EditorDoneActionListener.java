/*
 * Keyboard action handler for the SMS code page. Only the IME "next" action triggers the page's
 * onNextPressed and is reported as consumed; any other action returns false, so the system's
 * default handling still runs.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneActionListener implements TextView.OnEditorActionListener {
    final AuthBaseActivity.SmsPasswordView holder;
    final AuthBaseActivity activity;

    EditorDoneActionListener(AuthBaseActivity.SmsPasswordView smsPasswordView, AuthBaseActivity authBaseActivity) {
        holder = smsPasswordView;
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
