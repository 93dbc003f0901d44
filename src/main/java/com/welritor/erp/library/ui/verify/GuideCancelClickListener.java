/*
 * Click handler that calls the login panel's attemptLogin; it keeps both the panel and its owning
 * activity.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideCancelClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.LoginPanel page;
    final BaseLoginGuideActivity activity;

    GuideCancelClickListener(BaseLoginGuideActivity.LoginPanel page, BaseLoginGuideActivity activity) {
        this.page = page;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        page.attemptLogin();
    }
}
