/*
 * Click listener that retries loading the inventory profile through the shared ConfigSyncSlide,
 * but only while that slide marks its retry control as visible.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final HomeActivity.ConfigSyncSlide handler;
    final HomeActivity activity;

    ActionClickListener(HomeActivity.ConfigSyncSlide handler, HomeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while retryVisible is false are ignored.
        if(this.handler.retryVisible) {
            this.handler.loadInventoryProfile();
        }

    }
}
