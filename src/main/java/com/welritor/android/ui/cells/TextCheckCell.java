package com.welritor.android.ui.cells;

import android.content.Context;

/**
 * The library's text-and-switch cell under the framework's name.
 */
public class TextCheckCell extends com.welritor.erp.library.ui.input.cells.TextCheckCell {

    /**
     * Built in code only, because only the context constructor is declared.
     */
    public TextCheckCell(Context context) {
        super(context);
    }
}
