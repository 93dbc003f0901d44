/*
 * Consumes a back key press on the WebView only when the page has history to return to.
 */
package com.welritor.erp.library.ui.web;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
    final WebActivity activity;

    WebBackKeyListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Otherwise it returns false, so the key reaches the activity and onBackPressed finishes
        // it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
