/*
 * Click handler that opens the login panel's database list whenever the bound view is tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideSubmitClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.LoginPanel page;

    GuideSubmitClickListener(BaseLoginGuideActivity.LoginPanel page) {
        this.page = page;
    }


    @Override
    public void onClick(View view) {
        page.showDatabaseList();
    }
}
