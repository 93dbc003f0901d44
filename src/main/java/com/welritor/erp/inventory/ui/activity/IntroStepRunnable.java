/*
 * Runnable that moves the intro screen to its auth step by calling goToAuth.
 */
package com.welritor.erp.inventory.ui.activity;

class IntroStepRunnable implements Runnable {
    final IntroActivity activity;

    IntroStepRunnable(IntroActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run() {
        this.activity.goToAuth();
    }
}
