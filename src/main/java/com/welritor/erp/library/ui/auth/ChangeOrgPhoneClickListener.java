package com.welritor.erp.library.ui.auth;

import android.os.Bundle;
import android.view.View;

/**
 * Leaves the SMS page for the phone number page, handing back the company code and phone number.
 */
class ChangeOrgPhoneClickListener implements View.OnClickListener {
    final AuthBaseActivity.SmsPasswordView holder;
    final AuthBaseActivity activity;

    ChangeOrgPhoneClickListener(AuthBaseActivity.SmsPasswordView smsPasswordView, AuthBaseActivity authBaseActivity) {
        holder = smsPasswordView;
        activity = authBaseActivity;
    }

    @Override
    public void onClick(View v) {
        // The page's own back handling drops its params, so they are taken first.
        Bundle params = holder.params;
        holder.onBackPressed();
        // Page 1 is opened with the params captured above, not with holder's params.
        activity.setPage(1, true, params, true);
    }
}
