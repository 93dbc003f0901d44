/*
 * Wraps one grey 14dp TextView in a frame with 16dp side margins and 10dp top and bottom margins.
 * setValue swaps the text, and the frame measures again to fit it.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * One block of multi-line text, 16dp from the sides; the height follows the text.
 */
public class ValueCell extends FrameLayout {

    private TextView valueView;

    public ValueCell(Context context) {
        super(context);
        valueView = new TextView(context);
        valueView.setTextColor(0xff757575);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // A WRAP_CONTENT height with no onMeasure override lets long values wrap onto more lines.
        addView(valueView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 16, 10, 16, 10));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
