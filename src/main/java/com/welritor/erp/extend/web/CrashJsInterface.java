package com.welritor.erp.extend.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welritor.erp.extend.crash.CrashHandler;

import java.io.File;

/**
 * Script interface of crash.html: the page reads one crash file (the JSON map CrashHandler
 * writes) through getCrash() and draws it in showCrash().
 */
public class CrashJsInterface {
    private final Activity activity;
    private final String crashFile;
    private WebView webView;

    public CrashJsInterface(Activity activity, String crashFile) {
        this.activity = activity;
        this.crashFile = crashFile;
    }

    public CrashJsInterface withWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    @JavascriptInterface
    public String getCrash() {
        // The file name is resolved under the app's internal files directory, the same directory
        // IntroActivity scans for crash reports.
        String crash = CrashHandler.readCrashFromFile(new File(activity.getFilesDir(), crashFile));
        // When no crash text comes back, an empty JSON object is returned so the page always gets
        // a map.
        return crash == null ? "{}" : crash;
    }

    /**
     * Asks the page to draw the crash. Nothing happens until withWebView has been called.
     */
    public void onJavascript() {
        if (webView != null) {
            webView.loadUrl("javascript:showCrash()");
        }
    }

    @Override
    public String toString() {
        return "crash";
    }
}
