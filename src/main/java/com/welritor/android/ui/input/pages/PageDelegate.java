package com.welritor.android.ui.input.pages;

import android.os.Bundle;

import com.welritor.android.ui.input.template.IPageTemplate;

/**
 * The screen that moves between pages: a page asks it to show another page.
 */
public interface PageDelegate {

    /**
     * params may be null, as when TextInputPage goes back without a value.
     */
    void gotoPage(int pageKey, boolean needInput, IPageTemplate template, Bundle params, boolean isPostBack);
}
