package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holder of the root containers screens are built in.
 */
public class ActionBarLayout {

    /**
     * Vertical root of a screen built in code: the action bar first, the content below it.
     */
    public static class LinearLayoutContainer extends LinearLayout {

        /**
         * Children are stacked top to bottom in the order they are added.
         */
        public LinearLayoutContainer(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
