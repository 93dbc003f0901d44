/*
 * Hosts a WebView under an action bar with a thin progress strip along its bottom edge, and leaves
 * the page source, the error overlay and menu handling to subclasses. The listener and client
 * classes in this package each keep a reference to the activity. They read webView directly and
 * call its hooks, so page start, error, progress, title and menu events all come back here.
 * onCreate must run before any of them fire, because it builds every view they touch.
 */
package com.welritor.erp.library.ui.web;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.LightActionBarActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.material.views.ProgressBarDeterminate;

public abstract class WebActivity extends LightActionBarActivity {
    /**
     * Holds the overlay from createOverlayView. When it is null, the swap in showError and
     * hideError does nothing.
     */
    private View errorView;

    private ProgressBarDeterminate progressBar;

    /**
     * Package-private so WebBackKeyListener can check the history. It is set in onCreate and
     * released in onDestroy.
     */
    WebView webView;

    /**
     * When true, WebProgressChromeClient copies each received page title into the action bar.
     */
    protected boolean titleFromPage = false;

    /**
     * A null result makes WebPageClient append an empty token value to ajax URLs.
     */
    protected String getToken() {
        return null;
    }

    protected void onWebLongClick() {

    }

    protected ProgressBarDeterminate getProgressBar() {
        return progressBar;
    }

    /**
     * Called once, from onCreate. A null result keeps the WebView shown even after load errors.
     */
    protected View createOverlayView() {
        return null;
    }

    /**
     * The back action steps back through page history first, and closes the activity only when no
     * history is left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        LinearLayout root = new ActionBarLayout.LinearLayoutContainer(this);

        final ActionBar actionBar = new ActionBar(this);
        FrameLayout title_container = new FrameLayout(this);
        root.addView(title_container, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        title_container.addView(actionBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        progressBar = new ProgressBarDeterminate(this);
        progressBar.setBackgroundColor(ThemeColors.themePrimary);
        progressBar.setMinimumHeight(AndroidUtilities.dp(2));
        progressBar.setMax(AndroidUtilities.dp(2));
        progressBar.setMax(100);
        progressBar.setMin(0);
        // Added after the action bar in the same frame, so the strip is drawn over its lower edge.
        title_container.addView(progressBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root, actionBar);

        actionBar.setBackgroundColor(0xffffffff);
        actionBar.setBackButtonDrawable(new BackDrawable(true));

        actionBar.setActionBarMenuOnItemClick(new WebActivityMenuItemClickListener(this));

        FrameLayout webContainer = new FrameLayout(this);
        // Added second to the vertical root, so the web content sits below the title area and
        // takes the remaining height.
        root.addView(webContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        webView = new WebView(this);
        webContainer.addView(webView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));
        // Added after the WebView in the same FrameLayout so it draws on top; hidden except between
        // showError and the next page start.
        errorView = createOverlayView();
        if (errorView != null) {
            webContainer.addView(errorView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));
            errorView.setVisibility(View.GONE);
        }

        webView.setOnLongClickListener(new WebContentLongClickListener(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are loaded from the network instead of the cache, and onDestroy clears whatever
        // cache remains.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        webView.setOnLongClickListener(new WebEmptyLongClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Cache and history are wiped, and the view is detached before destroy. The cast assumes
        // the parent is still the FrameLayout from onCreate. A failure in destroy is only logged,
        // so super.onDestroy still runs.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();

            FrameLayout p = (FrameLayout) webView.getParent();
            if (p != null) {
                p.removeView(webView);
            }
            try {
                webView.destroy();
            } catch (Exception e) {
                FileLog.e(e);
            }

        }
        super.onDestroy();
    }

    protected abstract void onPageLoaded();

    /**
     * Called from WebPageClient.onReceivedError. The overlay stays up until the next onPageStarted
     * calls hideError.
     */
    protected void showError(int errorCode, String description, String failingUrl) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a page starts loading: shows the WebView again in place of the overlay.
     */
    void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives every action bar item id except -1, and does nothing unless a subclass overrides
     * it.
     */
    protected void onActionBarMenuItem(int id) {

    }


}
