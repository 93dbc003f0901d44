/*
 * Popup marker for a chart highlight that shows the formatted value of the touched entry. The
 * offsets center it horizontally over the point and place it just above. The inflated layout must
 * contain a TextView with the id ViewIds.tvContent.
 */
package com.welritor.erp.library.bi.components;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bi.format.ReportValueFormatter;

public class MyMarkerView extends MarkerView {

    private TextView contentView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Looked up once. If the layout lacks that id this is null and refreshContent fails.
        contentView = (TextView) findViewById(ViewIds.tvContent);
    }

    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high, and all other entries show their value.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            contentView.setText("" + ReportValueFormatter.formatValue(ce.getHigh()));
        } else {
            contentView.setText("" + ReportValueFormatter.formatValue(e.getVal()));
        }
    }
}
