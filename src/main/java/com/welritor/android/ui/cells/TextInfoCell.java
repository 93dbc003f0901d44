package com.welritor.android.ui.cells;

import android.content.Context;

/**
 * The library's info text cell under the framework's name.
 */
public class TextInfoCell extends com.welritor.erp.library.ui.input.cells.TextInfoCell {

    public TextInfoCell(Context context) {
        super(context);
    }
}
