/*
 * A concrete SlideView whose needFinish always returns false; subclasses may override it.
 */
package com.welritor.erp.library.ui.input.page;

import android.content.Context;

import com.welritor.android.ui.Components.SlideView;

public class BaseSlideView extends SlideView {

    public BaseSlideView(Context context) {
        super(context);
    }

    @Override
    public boolean needFinish() {
        return false;
    }

}
