/*
 * Connects the Wi-Fi check to the intro flow. Once the checker allows continuing, the intro screen
 * moves on to its login check.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.library.cellformat.WifiChecker;

class IntroReadyCallback implements WifiChecker.WifiCheckCallback {
    final IntroActivity activity;

    IntroReadyCallback(IntroActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onContinue() {
        this.activity.checkLoginAndProceed();
    }
}
