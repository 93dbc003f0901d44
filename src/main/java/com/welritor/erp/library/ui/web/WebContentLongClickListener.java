/*
 * Passes a long press on the WebView to the activity's onWebLongClick hook. It returns true, so
 * the press counts as handled.
 */
package com.welritor.erp.library.ui.web;

import android.view.View;

class WebContentLongClickListener implements View.OnLongClickListener {
    final WebActivity activity;

    WebContentLongClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.onWebLongClick();
        return true;
    }
}
