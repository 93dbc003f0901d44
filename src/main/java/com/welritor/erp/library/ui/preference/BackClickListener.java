/*
 * Click handler that finishes the server preference activity whenever the view it is attached to
 * is clicked.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ServerPreferenceActivity activity;

    BackClickListener(ServerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
