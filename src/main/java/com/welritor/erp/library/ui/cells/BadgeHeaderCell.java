/*
 * Draws a section header row 40dp high: a single-line label takes the free width, and a
 * BadgeTextView sits at its right. When drawDivider is set, onDraw draws a one-pixel grey line
 * along the bottom between the paddings. setSectionTextColor changes only the label's colour.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.components.BadgeTextView;

public class BadgeHeaderCell extends LinearLayout {
    /**
     * Static, so one Paint is shared by every instance. The first construction creates it.
     */
    private static Paint dividerPaint;
    private TextView sectionText;
    private boolean drawDivider;
    private BadgeTextView badgeView;

    public BadgeHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadgeHeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }
        sectionText = new TextView(context);
        sectionText.setTextColor(0xff212121);
        sectionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sectionText.setLines(1);
        sectionText.setMaxLines(1);
        sectionText.setSingleLine(true);
        sectionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the label take whatever width the wrap-sized badge leaves.
        addView(sectionText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f, Gravity.CENTER_VERTICAL, 16, 8, 16, 0));
        badgeView = new BadgeTextView(context);
        addView(badgeView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 0, 8, 16, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The paint is shared across instances, so its colour is set again before each draw.
            dividerPaint.setColor(0xffd9d9d9);
            // y is height minus 1, the last pixel row inside the view, so the line is not clipped.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1,
                    dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 40dp whatever the parent's height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY));
    }

    public void setSectionTextColor(int color) {
        sectionText.setTextColor(color);
    }
}
