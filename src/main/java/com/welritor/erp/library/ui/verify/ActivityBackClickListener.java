/*
 * Click handler that makes the device auth panel log out and show the server authorization step
 * again.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.DeviceAuthPanel holder;
    final BaseLoginGuideActivity activity;

    ActivityBackClickListener(BaseLoginGuideActivity.DeviceAuthPanel holder, BaseLoginGuideActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        holder.logoutAndShowServerAuth();
    }
}
