/*
 * Click handler for the reset-password page's back button; it delegates to that page's own
 * onBackPressed rather than the activity's, so the page decides how to step back.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final AuthBaseActivity.ResetPasswordView holder;
    final AuthBaseActivity activity;

    BackButtonClickListener(AuthBaseActivity.ResetPasswordView resetPasswordView, AuthBaseActivity authBaseActivity) {
        holder = resetPasswordView;
        activity = authBaseActivity;
    }

    @Override
    public void onClick(View v) {
        holder.onBackPressed();
    }
}
