/*
 * Watches page loading in the ErrorApplyActivity web view. When progress reaches 100 and a
 * JavaScript interface is set, it calls that interface's onJavascript, then runs the default
 * handling.
 */
package com.welritor.erp.library.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ErrorApplyWebChromeClient extends WebChromeClient {

    final ErrorApplyActivity activity;

    ErrorApplyWebChromeClient(ErrorApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100 && activity.jsInterface != null) {
            activity.jsInterface.onJavascript();
        }
        super.onProgressChanged(view, newProgress);
    }
}
