/*
 * Shows one full-width text button inside a cell whose height is fixed at 56dp. The button is
 * single-line, centred and ends in an ellipsis. It is 40dp tall, with 16dp side margins and 8dp
 * top and bottom margins. The style setters swap the button's background drawable and text colour,
 * and setValue sets its label.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

public class ActionCell extends FrameLayout {
    private TextView button;

    public ActionCell(Context context) {
        super(context);
        initView(context);

    }

    public ActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        button = new TextView(context);
        button.setBackgroundResource(Drawables.btn_primary);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        button.setLines(1);
        button.setMaxLines(1);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setGravity(Gravity.CENTER);
        addView(button, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 40, Gravity.LEFT, 16, 8, 16,
                8));
    }

    /**
     * Grey look: normal background with black text at alpha 128 of 255.
     */
    public void setDefaultStyle() {
        button.setBackgroundResource(Drawables.btn_normal);
        button.setTextColor(Color.argb(128, 0, 0, 0));
    }

    /**
     * Restores the look that initView sets up.
     */
    public void setPrimaryStyle() {
        button.setBackgroundResource(Drawables.btn_primary);
        button.setTextColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces 56dp whatever the parent asks, which equals the 40dp button plus its 8dp top and
        // bottom margins.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56), MeasureSpec.EXACTLY));
    }

    /**
     * The caller picks the text colour for the normal background.
     */
    public void setNormalAction(int textColor) {
        button.setBackgroundResource(Drawables.btn_normal);
        button.setTextColor(textColor);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Pads the inner button rather than the cell, and treats the arguments as dp, so
        // setPadding(4, 0, 4, 0) pads the button by dp(4) on each side.
        button.setPadding(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right),
                AndroidUtilities.dp(bottom));
    }

    public void setPrimaryBorderAction(int textColor) {
        button.setBackgroundResource(Drawables.btn_primary_border);
        button.setTextColor(textColor);
    }

    /**
     * Small means 14dp text and a 32dp-high button. Otherwise it returns to the 17dp and 40dp set
     * in initView. The cell stays 56dp because onMeasure fixes it.
     */
    public void setSmall(boolean isSmall) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (isSmall) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            params.height = AndroidUtilities.dp(32);
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            params.height = AndroidUtilities.dp(40);
        }
    }

    public void setValue(CharSequence value) {
        button.setText(value);
    }
}
