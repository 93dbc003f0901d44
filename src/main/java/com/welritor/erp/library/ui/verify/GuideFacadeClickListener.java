/*
 * Click handler that asks the facade-select panel to show its facade list; it keeps both the panel
 * and its owning activity.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class GuideFacadeClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.FacadeSelectPanel page;
    final BaseLoginGuideActivity activity;

    GuideFacadeClickListener(BaseLoginGuideActivity.FacadeSelectPanel page, BaseLoginGuideActivity activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        page.showFacadeList();
    }
}
