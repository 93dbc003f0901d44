/*
 * A 48dp-high row with a single line of text filling the width and a 48dp icon slot at the right;
 * the row also implements Checkable. The checked flag is held in a field that isChecked reports
 * and that toggle flips through setChecked. When drawDivider is set, onDraw paints a vertical
 * divider near the right edge.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class TextSelectCell extends FrameLayout implements Checkable {

    /**
     * Created by the first instance with a 2-pixel stroke; it belongs to this class alone,
     * separate from the other cells' paints.
     */
    private static Paint dividerPaint;
    private TextView textView;
    private ImageView iconView;
    private boolean checked = false;
    private boolean checkable = false;
    private boolean drawDivider;

    public TextSelectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextSelectCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(2);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, 0, 17, 0));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The vertical line runs 2 pixels in from the right edge and stops 8dp short of the
            // top and bottom. For example, at a density of 2 it runs from y = 16 to y = 80 px
            // within the 96 px height that onMeasure sets.
            canvas.drawLine(getWidth() - 2, AndroidUtilities.dp(8), getWidth() - 2, getHeight() - AndroidUtilities.dp(8), dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and the row is always exactly 48dp high.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean check) {
        checked = check;
        setWillNotDraw(!drawDivider);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
