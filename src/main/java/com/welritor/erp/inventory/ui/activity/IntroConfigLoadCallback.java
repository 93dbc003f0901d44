/*
 * Handles the result of an auth config load for the intro screen: it shows any message as a toast,
 * hides the progress bar, then passes the success flag to the screen's delayed navigation.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.ui.cells.ToastCell;

class IntroConfigLoadCallback implements AuthConfig.AuthCallback {
    final IntroActivity activity;

    IntroConfigLoadCallback(IntroActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onResult(boolean success,String message) {
        // A null or empty message shows no toast, and success alone decides what comes next.
        if(!TextUtils.isEmpty(message)) {
            ToastCell.show(this.activity, message);
        }

        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.navigateAfterDelay(success);
    }
}
