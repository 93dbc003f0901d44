/*
 * Lets the keyboard's Next action advance the organization step. Only IME_ACTION_NEXT is consumed,
 * and it calls onNextPressed and returns true; other actions return false so the text view's
 * default handling still runs.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class StepOneEditorActionListener implements TextView.OnEditorActionListener {

    final AuthBaseActivity.OrganizationView step;
    final AuthBaseActivity activity;

    StepOneEditorActionListener(AuthBaseActivity.OrganizationView step, AuthBaseActivity activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            step.onNextPressed();
            return true;
        }
        return false;
    }
}
