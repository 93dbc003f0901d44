/*
 * Click handler that asks the panel to check authorization again only while its auth state is 0,
 * the value AuthCodeCallback sets for a "0" reply; other states ignore clicks.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class ActivityRetryClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.DeviceAuthPanel holder;
    final BaseLoginGuideActivity activity;

    ActivityRetryClickListener(BaseLoginGuideActivity.DeviceAuthPanel holder, BaseLoginGuideActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (holder._authState == 0) {
            holder.requestAuthCheck();
        }
    }
}
