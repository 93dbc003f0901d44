/*
 * Mirrors WebView load progress onto WebActivity's progress bar and tells the activity when a page
 * finishes loading.
 */
package com.welritor.erp.library.ui.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welritor.material.views.ProgressBarDeterminate;

class WebProgressChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is fetched on each call, so WebActivity.onCreate must have created it before any
        // progress arrives.
        ProgressBarDeterminate progressBar = activity.getProgressBar();

        progressBar.setProgress(newProgress);
        // At 100 the bar is hidden and onPageLoaded runs. Any lower value makes the bar visible
        // again, so it reappears when the next load starts.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);

            activity.onPageLoaded();
        } else {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
