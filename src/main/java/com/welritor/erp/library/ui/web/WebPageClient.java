/*
 * Connects WebView navigation events to the activity: a page start hides the error overlay, a load
 * error shows it, and ajax request URLs get a token appended.
 */
package com.welritor.erp.library.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.hideError();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showError(errorCode, description, failingUrl);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // ajax requests carry the activity's token as an extra query parameter
        if (url.contains("req=ajax")) {
            String token = activity.getToken();
            // The token is always added after an '&', which assumes the URL already has a query.
            // For example, ...?req=ajax with token abc becomes ...?req=ajax&token=abc.
            url = url + "&token=" + (token == null ? "" : token);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto, geo and tel links open in whatever app handles them. Every other URL is loaded
        // in this same WebView, and returning true means the WebView does not load it on its own
        // as well.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
