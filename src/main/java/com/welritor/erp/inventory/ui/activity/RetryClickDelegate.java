/*
 * Retry handler for DeviceErrorInfoCell that calls requestPhonePermission on ConfigSyncSlide
 * again, but only while that slide reports its error view as visible; taps at other times do
 * nothing.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.ui.cells.DeviceErrorInfoCell;

class RetryClickDelegate implements DeviceErrorInfoCell.Delegate {
    final HomeActivity.ConfigSyncSlide handler;
    final HomeActivity activity;

    RetryClickDelegate(HomeActivity.ConfigSyncSlide handler, HomeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClickRetryView() {
        if (this.handler.errorVisible) {
            this.handler.requestPhonePermission();
        }

    }
}
