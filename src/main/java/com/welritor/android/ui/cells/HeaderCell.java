package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's section header cell under the framework's name.
 */
public class HeaderCell extends com.welritor.erp.library.ui.input.cells.HeaderCell {

    public HeaderCell(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets the cell be inflated from layout XML.
     */
    public HeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
