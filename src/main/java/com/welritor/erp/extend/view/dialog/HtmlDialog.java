/*
 * A Builder fills in the fragment manager, url, title and button settings, and show(jsInterface)
 * stores the script interface before showing the fragment. onCreateDialog then builds a WebView
 * with JavaScript on, registers the interface under the name its toString returns, has it run its
 * script each time a page finishes loading, and wraps the view in an AlertDialog.
 */
package com.welritor.erp.extend.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welritor.erp.extend.web.CrashJsInterface;

/**
 * Dialog showing a web page (e.g. file:///android_asset/crash.html) with a script interface.
 */
public class HtmlDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private String url;
    private String title;
    private boolean showPositiveButton;
    private String positiveButtonText;
    private CrashJsInterface jsInterface;

    public void show(CrashJsInterface jsInterface) {
        this.jsInterface = jsInterface;
        // Build through a Builder first: only it sets the fragment manager used here.
        show(fragmentManager, "html_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        if (jsInterface != null) {
            // Hands the view to the interface so it can call back into the page.
            jsInterface.withWebView(webView);
            // The name comes from toString, so a CrashJsInterface appears to the page as crash.
            webView.addJavascriptInterface(jsInterface, jsInterface.toString());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    jsInterface.onJavascript();
                }
            });
        }
        webView.loadUrl(url);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setView(webView);
        if (showPositiveButton) {
            // A null listener still closes the dialog on tap, since AlertDialog buttons dismiss by
            // default.
            builder.setPositiveButton(positiveButtonText, null);
        }
        return builder.create();
    }

    public static class Builder {
        private final HtmlDialog dialog = new HtmlDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setUrl(String url) {
            dialog.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setShowPositiveButton(boolean show) {
            dialog.showPositiveButton = show;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            dialog.positiveButtonText = text;
            return this;
        }

        public HtmlDialog build() {
            return dialog;
        }
    }
}
