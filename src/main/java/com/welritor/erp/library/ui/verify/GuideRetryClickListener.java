/*
 * Click handler that runs the server-auth panel's login again, passing false, whenever the bound
 * view is tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideRetryClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.ServerAuthPanel page;
    final BaseLoginGuideActivity activity;

    GuideRetryClickListener(BaseLoginGuideActivity.ServerAuthPanel page, BaseLoginGuideActivity activity) {
        this.page = page;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        page.login(false);
    }
}
