/*
 * Common page type for PagesActivity; it only passes the context through to SlideView.
 */
package com.welritor.android.ui.Pages;

import android.content.Context;

import com.welritor.android.ui.Components.SlideView;

public abstract class ScreenPage extends SlideView {

    public ScreenPage(Context context) {
        super(context);
    }

}
