package com.welritor.android.ui.Components.materialedittext;

import android.content.Context;

/**
 * The material text field of the framework's own screens: the served MaterialEditText.
 */
public class MaterialEditText extends com.rengwuxian.materialedittext.MaterialEditText {

    /**
     * Built in code only, because only the context constructor is declared.
     */
    public MaterialEditText(Context context) {
        super(context);
    }
}
