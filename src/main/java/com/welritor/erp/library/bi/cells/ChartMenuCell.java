/*
 * Shows a row for one chart value: a one-line title, then an "X:" line and a "Y:" line of up to
 * two lines, each led by a small grey square. setValue fills the texts and sets whether the row
 * draws. onDraw paints a themed vertical bar in the wide left padding and, when requested, a
 * bottom divider. Both paints are static, so all cells share them.
 */
package com.welritor.erp.library.bi.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.config2.ThemeColors;

public class ChartMenuCell extends LinearLayout {

    private TextView titleView;
    private TextView xValueView;
    private TextView yValueView;

    /**
     * The first cell built creates these paints and later cells reuse them, so the bar color is
     * read from ThemeColors.themePrimary only at that time.
     */
    private static Paint fillPaint;
    private static Paint linePaint;
    /**
     * setValue sets this and onDraw reads it to decide whether the bottom line is drawn.
     */
    private boolean showDivider;

    public ChartMenuCell(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(ThemeColors.themePrimary);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }
        setOrientation(VERTICAL);
        // The 84dp left padding keeps the texts clear of the bar that onDraw paints between 72dp
        // and 77dp.
        setPadding(AndroidUtilities.dp(18 + 66), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xff212121);
        titleView.setGravity(Gravity.LEFT);
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        LinearLayout xValueLayout = new LinearLayout(context);
        xValueLayout.setOrientation(HORIZONTAL);
        xValueLayout.setGravity(Gravity.CENTER_VERTICAL);
        xValueLayout.setPadding(0, AndroidUtilities.dp(4), 0, 0);
        addView(xValueLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        // A 10 by 10 grey square sits in front of the X text, and a matching one is added before
        // the Y text below.
        View view = new View(context);
        view.setBackgroundColor(0x8a000000);
        xValueLayout.addView(view, LayoutHelper.createLinear(10, 10));

        xValueView = new TextView(context);
        xValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        xValueView.setMaxLines(1);
        xValueView.setEllipsize(TextUtils.TruncateAt.END);
        xValueView.setSingleLine(true);
        xValueView.setTextColor(0x8a000000);
        xValueView.setGravity(Gravity.LEFT);
        xValueLayout.addView(xValueView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 0, 0, 0));

        LinearLayout yValueLayout = new LinearLayout(context);
        yValueLayout.setOrientation(HORIZONTAL);
        yValueLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(yValueLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        view = new View(context);
        view.setBackgroundColor(0x8a000000);
        yValueLayout.addView(view, LayoutHelper.createLinear(10, 10));

        yValueView = new TextView(context);
        yValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Unlike the title and the X line, the Y text may wrap to a second line before it is cut
        // with an ellipsis.
        yValueView.setMaxLines(2);
        yValueView.setEllipsize(TextUtils.TruncateAt.END);
        yValueView.setTextColor(0x8a000000);
        yValueView.setGravity(Gravity.LEFT);
        yValueLayout.addView(yValueView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 0, 0, 0));
    }

    /**
     * A LinearLayout skips onDraw by default, and clearing that flag lets the bar show. setValue
     * sets the flag again from its divider argument, so a later setValue call with false turns
     * drawing back off.
     */
    public void drawTag() {
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        {
            // The bar is 5dp wide, from 72dp to 77dp, and inset 12dp from the top and the bottom.
            // It is drawn on every onDraw call.
            canvas.drawRect(AndroidUtilities.dp(72), AndroidUtilities.dp(12), AndroidUtilities.dp(77), getHeight() - AndroidUtilities.dp(12), fillPaint);
        }
        if (showDivider) {
            // The line sits on the last pixel row so it stays inside the view. It runs from the
            // bar's left edge to 17dp short of the right edge.
            canvas.drawLine(AndroidUtilities.dp(72), getHeight() - 1, getWidth() - AndroidUtilities.dp(17), getHeight() - 1, linePaint);
        }
    }

    public void setValue(String title, String x, String y, boolean showDivider) {
        titleView.setText(title);
        // String.format turns a null x into "X:null".
        xValueView.setText(String.format("X:%s", x));
        yValueView.setText(String.format("Y:%s", y));
        this.showDivider = showDivider;
        // Drawing is enabled only when a divider is wanted, and this flag also decides whether the
        // bar is painted.
        setWillNotDraw(!showDivider);
    }
}
