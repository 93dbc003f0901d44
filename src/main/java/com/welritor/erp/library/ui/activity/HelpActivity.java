package com.welritor.erp.library.ui.activity;

import android.os.Bundle;

/**
 * Help page: shows the page of the "target_url" extra under the "title" extra; links open in the
 * same view.
 */
public class HelpActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing intent extras bundle or missing extra gives an empty string for both the title
        // and the URL.
        String title = extras != null ? extras.getString("title", "") : "";
        String targetUrl = extras != null ? extras.getString("target_url", "") : "";
        setActionBarTitle(getMyActionBar(), title);
        // Set before loadUrl, so the first page already goes through HelpWebViewClient.
        getWebView().setWebViewClient(new HelpWebViewClient(this));
        getWebView().loadUrl(targetUrl);
    }

    @Override
    protected void onPageLoaded() {
    }
}
