/*
 * Drives the progress strip from the WebView's load progress and can copy page titles into the
 * action bar.
 */
package com.welritor.erp.library.ui.web;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welritor.android.ui.ActionBar.ActionBar;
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
        ProgressBarDeterminate progressBar = activity.getProgressBar();
        progressBar.setProgress(newProgress);
        // At 100 the strip hides and onPageLoaded runs. A later value below 100, such as 30 when
        // the next page starts, makes the strip visible again.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
            activity.onPageLoaded();
        } else if (progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title is applied only when the subclass has set titleFromPage and the action bar
        // exists.
        if (activity.titleFromPage) {
            ActionBar actionBar = activity.getMyActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }
}
