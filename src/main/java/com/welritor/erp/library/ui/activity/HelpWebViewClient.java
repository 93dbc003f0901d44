/*
 * Keeps link navigation inside the help WebView: each requested URL is loaded into the same view,
 * and returning true marks the request as handled.
 */
package com.welritor.erp.library.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
