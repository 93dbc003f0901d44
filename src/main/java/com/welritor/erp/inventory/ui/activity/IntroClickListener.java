/*
 * Click handler that sends IntroActivity on to sign-in through goToAuth at most once.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class IntroClickListener implements View.OnClickListener {
    final IntroActivity activity;

    IntroClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.introSeen) {
            return;
        } else {
            // introSeen is set before goToAuth, so any later tap returns early.
            this.activity.introSeen = true;
            this.activity.goToAuth();
        }
    }
}
