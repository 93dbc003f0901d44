/*
 * A checkable cell showing one centred, single-line text. A click on the cell calls toggle, and
 * onCheckedChanged then paints the background md_blue_100 when checked and white when not. setData
 * sets the text and turns drawing of the divider on or off. With the divider, the cell draws its
 * bottom and right edges and grows by one pixel, so a grid of these cells shares its lines.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.ui.components.CheckableLinearLayout;

public class InventoryDeviceCodeCell extends CheckableLinearLayout implements View.OnClickListener {
    private TextView textView;

    /**
     * Each instance has its own Paint, unlike the static one in BadgeHeaderCell.
     */
    private Paint dividerPaint;
    private boolean drawDivider;

    public InventoryDeviceCodeCell(Context context) {
        super(context);
        initView(context);
    }

    public InventoryDeviceCodeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InventoryDeviceCodeCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(0xffd9d9d9);
        }
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setFocusable(true);
        setClickable(true);
        // The cell listens to its own clicks, so a tap anywhere on it toggles the checked state.
        setOnClickListener(this);

        textView = new TextView(context);
        // A non-clickable text view lets taps fall through to the cell's listener.
        textView.setClickable(false);
        textView.setTextColor(getResources().getColor(ColorResources.text_primary_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setData(String name, boolean divider) {
        textView.setText(name);
        drawDivider = divider;
        // With no divider, drawing is skipped, so onDraw runs only when there is a line to draw.
        setWillNotDraw(!divider);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        // The checked state is shown only through the background colour.
        setBackgroundColor(checked ? getResources().getColor(ColorResources.md_blue_100) : Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The bottom edge is drawn first, then the right edge, each on the last pixel row or
            // column inside the view.
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, dividerPaint);
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (drawDivider ? 1 : 0),
                        MeasureSpec.EXACTLY));
    }
}
