/*
 * Base screen that shows a WebView under a white action bar, with the layout built in code. A top
 * frame lays a thin progress bar over the bottom edge of the action bar, and a second frame below
 * it fills the rest of the screen with the WebView. WebProgressChromeClient reads the bar through
 * getProgressBar to show load progress and calls the subclass's onPageLoaded when a page finishes.
 * WebMenuListener closes the screen from the close button.
 */
package com.welritor.erp.library.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.LibLightActionBarActivity;
import com.welritor.material.views.ProgressBarDeterminate;

public abstract class WebActivity extends LibLightActionBarActivity {
    private WebView webView;
    private ProgressBarDeterminate progressBar;

    protected ProgressBarDeterminate getProgressBar() {
        return progressBar;
    }

    protected WebView getWebView() {
        return webView;
    }

    /**
     * Called by WebProgressChromeClient each time the reported progress reaches 100.
     */
    protected abstract void onPageLoaded();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout windowView = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);

        // A FrameLayout lets the progress bar sit on top of the action bar instead of taking its
        // own row.
        FrameLayout invisibleFrameLayout = new FrameLayout(this);
        windowView.addView(invisibleFrameLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        invisibleFrameLayout.addView(actionBar, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBarDeterminate(this);
        progressBar.setBackgroundColor(this.getResources().getColor(ColorResources.theme_accent));
        progressBar.setMinimumHeight(AndroidUtilities.dp(2));
        progressBar.setMax(AndroidUtilities.dp(2));
        // The final range is 0 to 100, the scale WebView reports progress on, so onProgressChanged
        // values pass straight through.
        progressBar.setMax(100);
        progressBar.setMin(0);

        invisibleFrameLayout.addView(progressBar, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(windowView, actionBar);
        actionBar.setBackgroundColor(Color.WHITE);

        actionBar.setBackButtonImage(Drawables.ic_close_grey600_24dp);
        actionBar.setActionBarMenuOnItemClick(new WebMenuListener(this));

        FrameLayout frameLayout = new FrameLayout(this);
        // -1 is MATCH_PARENT for both sizes, so this frame and the WebView take all the height
        // left below the action bar.
        windowView.addView(frameLayout, LayoutHelper.createLinear(-1, -1));

        webView = new WebView(this);
        frameLayout.addView(webView, LayoutHelper.createLinear(-1, -1, Gravity.CENTER));

        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebProgressChromeClient(this));
    }
}
