package com.welritor.android.ui.input.pages;

import android.content.Context;

import com.welritor.android.ui.Components.SlideView;

/**
 * A page of a page wizard.
 */
public abstract class Page extends SlideView {

    public Page(Context context) {
        super(context);
        // Children of every page are stacked from top to bottom.
        setOrientation(VERTICAL);
    }
}
