/*
 * Click handler on the reset-password page whose only action is to call the page's sendCode.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final AuthBaseActivity.ResetPasswordView holder;
    final AuthBaseActivity activity;

    SendCodeClickListener(AuthBaseActivity.ResetPasswordView resetPasswordView, AuthBaseActivity authBaseActivity) {
        holder = resetPasswordView;
        activity = authBaseActivity;
    }

    @Override
    public void onClick(View view) {
        holder.sendCode();
    }
}
