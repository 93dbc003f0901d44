/*
 * Callback that hides the host's progress indicator in both outcomes, then passes a string result
 * to applyInventoryConfig or, on error, shows the retry control.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.www.erp.ERPDelegate;

class StringResultDelegate implements ERPDelegate<String> {
    final HomeActivity.ConfigSyncSlide host;

    StringResultDelegate(HomeActivity.ConfigSyncSlide host) {
        this.host = host;
    }

    @Override
    public void run(String result, Exception error) {
        host.activity.needHideProgress();
        if (error == null) {
            host.applyInventoryConfig(result);
        } else {
            host.showRetry(true);
        }
    }
}
