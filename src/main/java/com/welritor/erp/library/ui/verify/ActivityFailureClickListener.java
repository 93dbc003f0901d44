/*
 * Click handler that reruns the panel's auth button action only while its auth state is -1, the
 * value AuthCodeCallback sets for a failed or unrecognised check.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class ActivityFailureClickListener implements View.OnClickListener {
    final BaseLoginGuideActivity.DeviceAuthPanel holder;
    final BaseLoginGuideActivity activity;

    ActivityFailureClickListener(BaseLoginGuideActivity.DeviceAuthPanel holder, BaseLoginGuideActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (holder._authState == -1) {
            holder.onAuthButtonClick();
        }
    }
}
