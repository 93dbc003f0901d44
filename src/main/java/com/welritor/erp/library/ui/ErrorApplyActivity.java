/*
 * Shows a crash report screen for error text passed in the "error" extra. The text is written to a
 * crash file first; if the text or the resulting file path is empty, the activity finishes at
 * once. A WebView loads the bundled crash.html page with a JavaScript interface bound to that
 * file. The post button triggers sendCrashReport, whose request is kept so onDestroy can cancel
 * it.
 */
package com.welritor.erp.library.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.extend.web.CrashJsInterface;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade2.StringRetryRequest;
import com.welritor.erp.library.ui.preference.CrashReportPreference;

public class ErrorApplyActivity extends Activity {
    /**
     * Path returned by CrashHandler.writeCrash. It is used by the JS interface and by
     * sendCrashReport.
     */
    private String crashFile;
    private WebView webView;
    private StringRetryRequest crashReportRequest;
    CrashJsInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        setContentView(LayoutIds.activity_error_apply);

        String info = getIntent().getStringExtra("error");
        if (TextUtils.isEmpty(info)) {
            finish();
            // The return stops onCreate, so no views or WebView are set up once finish has been
            // called.
            return;
        }
        crashFile = CrashHandler.writeCrash(this, info);
        if (TextUtils.isEmpty(crashFile)) {
            finish();
            return;
        }

        ActionBar mBar = getActionBar();
        mBar.setDisplayHomeAsUpEnabled(true);
        mBar.setTitle("提交错误报告");

        webView = (WebView) findViewById(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        // File access and JavaScript are enabled because the page is loaded from a file URL and
        // talks to jsInterface.
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        //Enable DOMStorage
        settings.setDomStorageEnabled(true);
        //允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        findViewById(ViewIds.post_error).setOnClickListener(new ErrorApplyClickListener(this));

        // 初始化js接口
        jsInterface = new CrashJsInterface(this, crashFile);
        if (jsInterface != null) {
            jsInterface.withWebView(webView);
            // The interface is registered under its own toString() value. The page must use that
            // exact name to reach it.
            webView.addJavascriptInterface(jsInterface, jsInterface.toString());
        }
        webView.setWebChromeClient(new ErrorApplyWebChromeClient(this));
        // 加载本地页面
        webView.loadUrl("file:///android_asset/crash.html");
    }

    @Override
    public void onDestroy() {
        // Cancels an in-flight report so its listener is not called after the activity is gone.
        if (crashReportRequest != null) {
            crashReportRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes the screen. Other items are left unhandled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier request reference with the new one. Only the latest is cancelled in
     * onDestroy.
     */
    final void sendCrashReport() {
        crashReportRequest = CrashReportPreference.sendCrashReport(this, crashFile, new ErrorReportListener(this));
    }
}
