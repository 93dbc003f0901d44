/*
 * Base page for a bill screen: a BasePageView over InputField rows that keeps the BillSession and
 * BillHeaderInfo it was built with. The lifecycle and state callbacks are empty. The header title
 * comes from the config, and both the back and the next button are requested.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.content.Context;
import android.os.Bundle;

import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.page.BasePageView;

public abstract class BillPresenter<D extends BillContext> extends BasePageView<InputField, D> {

    public final BillSession session;
    public final BillHeaderInfo config;

    public BillPresenter(Context context, D delegate, BillSession session, BillHeaderInfo config) {
        super(context, delegate);
        this.session = session;
        this.config = config;
    }

    /**
     * Plugin parameter lookup through the header config; returns null when the spec or the key is
     * missing.
     */
    protected String getExtra(String key) {
        return config.getExtra(key);
    }

    protected String getCookieKey() {
        return session.getCookieName();
    }

    @Override
    public void onDestroyActivity() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void saveStateParams(Bundle data) {
    }

    @Override
    public void restoreStateParams(Bundle data) {
    }

    @Override
    public String getHeaderName() {
        return config.headerName;
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public boolean needNextButton() {
        return true;
    }

    /**
     * A back press is handled as onGoBack with no bundle.
     */
    @Override
    public void onBackPressed() {
        onGoBack(null);
    }

    /**
     * Forwards to delegate.onPageEvent with -1, both flags true, a null third argument and the
     * given bundle, which may be null.
     */
    public void onGoBack(Bundle data) {
        delegate.onPageEvent(-1, true, null, data, true);
    }
}
