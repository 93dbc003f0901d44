package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;

import com.welritor.erp.library.ui.input.actions.CardInputView;
import com.welritor.erp.library.ui.input.page.BasePageView;

/**
 * Page editing one field (its host); the result goes back to the page it was opened from as
 * RESULT_KEY / RESULT_VALUE.
 */
public abstract class InputPage2<S extends Page2> extends BasePageView<InputField, CardInputView> {

    protected final String cookieKey;
    protected S host;
    /**
     * Stays -1 until setReturnPage is called, and is passed to onPageEvent unchanged.
     */
    private int returnPage = -1;

    public InputPage2(Context context, String cookieKey, CardInputView delegate) {
        super(context, delegate);
        this.cookieKey = cookieKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachPage(InputField field, Bundle params) {
        super.attachPage(field, params);
        // Generics are erased, so at runtime this cast checks only Page2, not the exact S.
        host = (S) field;
    }

    public void setReturnPage(int returnPage) {
        this.returnPage = returnPage;
    }

    protected Bundle buildResultBundle(String value) {
        Bundle result = new Bundle();
        result.putString("RESULT_KEY", host.getKey());
        result.putString("RESULT_VALUE", value);
        return result;
    }

    /** Submits a checked value. */
    protected void checkValue(String value) {
        onGoBack(buildResultBundle(value));
    }

    /** Back to the page this one was opened from; a null result leaves the field as it was. */
    public void onGoBack(Bundle result) {
        // Content is removed before the delegate hears of the result.
        removeContent();
        // The host is passed only together with a result; a null result passes null for both.
        delegate.onPageEvent(returnPage, true, result == null ? null : host, result, true);
    }

    /**
     * Empty by default; subclasses override it to drop their own views.
     */
    protected void removeContent() {
    }

    @Override
    public void onBackPressed() {
        onGoBack(null);
    }
}
