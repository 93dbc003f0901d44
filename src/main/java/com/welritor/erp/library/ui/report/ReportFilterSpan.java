/*
 * Shows a column name as a chip image inside the report's search text. createChip draws the name
 * with the data-select bubble layout and background, then wraps the resulting drawable in a span
 * aligned to the baseline.
 */
package com.welritor.erp.library.ui.report;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.components.DataSelectBubble;

/**
 * A column name shown as a chip in the report's search field.
 */
public class ReportFilterSpan extends ImageSpan {

    public ReportFilterSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public static ReportFilterSpan createChip(String text) {
        // Only the drawable of the bubble span is kept, re-wrapped so it has this type and
        // baseline alignment.
        return new ReportFilterSpan(DataSelectBubble.createBubbleImageSpan(text, LayoutIds.layout_data_select_bubble,
                Drawables.data_select_bubble_1, 0x80000000).getDrawable());
    }
}
