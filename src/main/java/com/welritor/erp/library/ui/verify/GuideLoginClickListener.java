/*
 * Click handler that switches the guide activity to view 1, reached through the panel's activity
 * reference, without a Bundle.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideLoginClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.FacadeSelectPanel page;
    final BaseLoginGuideActivity activity;

    GuideLoginClickListener(BaseLoginGuideActivity.FacadeSelectPanel page, BaseLoginGuideActivity activity) {
        this.page = page;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        page.activity.showView(1, true, null, false);
    }
}
