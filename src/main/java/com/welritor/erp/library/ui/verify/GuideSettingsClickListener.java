/*
 * Click handler that calls the guide activity's onLoginCompleted, reached through the login
 * panel's activity reference.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideSettingsClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.LoginPanel page;
    final BaseLoginGuideActivity activity;

    GuideSettingsClickListener(BaseLoginGuideActivity.LoginPanel page, BaseLoginGuideActivity activity) {
        this.page = page;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        page.activity.onLoginCompleted();
    }
}
