/*
 * Click handler on the SMS code page whose only action is to call the page's resendCode.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final AuthBaseActivity.SmsPasswordView holder;
    final AuthBaseActivity activity;

    NextStepClickListener(AuthBaseActivity.SmsPasswordView smsPasswordView, AuthBaseActivity authBaseActivity) {
        holder = smsPasswordView;
        activity = authBaseActivity;
    }

    @Override
    public void onClick(View v) {
        holder.resendCode();
    }
}
