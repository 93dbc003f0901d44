/*
 * Builds a detail row: a single-line title, a value below it and an optional tip line, stacked in
 * a column at least AndroidUtilities.dp(64) tall, with an icon at the top right. setValue fills
 * all three texts and decides whether the tip and the bottom divider appear. setSelectIcon swaps
 * the icon or hides it. The row height follows the content, since measuring ignores the parent's
 * height limit.
 */
package com.welritor.erp.library.ui.input.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

public class TextDetailCell extends FrameLayoutFixed {

    private TextView titleView;
    private TextView valueView;
    private TextView tipView;
    private boolean drawDivider;
    private ImageView arrowIcon;

    /**
     * The first instance creates this paint, and every instance then shares it.
     */
    private static Paint dividerPaint;

    public TextDetailCell(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setMinimumHeight(AndroidUtilities.dp(64));
        // The right margin of 48 keeps the text column out of the strip where the icon sits.
        addView(linearLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP, 0, 0, 48, 0));

        arrowIcon = new ImageView(context);
        arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
        arrowIcon.setImageResource(Drawables.ic_chevron_right_grey600_24dp);
        arrowIcon.setColorFilter(0xffd9d9d9);
        // The icon is anchored to the top rather than centred, so in a tall multi-line row it
        // stays near the title.
        addView(arrowIcon, LayoutHelper.createFrame(24, 24, Gravity.RIGHT | Gravity.TOP, 0, 20, 8, 20));

        titleView = new TextView(context);
        titleView.setTextColor(0xff757575);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT,
                LayoutHelper.WRAP_CONTENT, 17, 10, 17, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff212121);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Unlike the title, the value has no line limit and wraps, which can make the row taller
        // than its minimum.
        linearLayout.addView(valueView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 17, 4, 17, 10));

        tipView = new TextView(context);
        tipView.setTextColor(0x60000000);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(tipView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT,
                LayoutHelper.WRAP_CONTENT, 17, 4, 17, 10));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with an UNSPECIFIED height lets the wrapped text and the column's minimum
        // height, not the parent, decide the row height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setSelectIcon(int icon) {
        // Passing -1 hides the icon. Any other value is used as a drawable resource and makes the
        // icon visible again.
        if (icon == -1) {
            arrowIcon.setVisibility(View.GONE);
        }else{
            arrowIcon.setImageResource(icon);
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    public void setTipTextColor(int textColor){
        tipView.setTextColor(textColor);
    }

    public void setValue(CharSequence title, CharSequence value, CharSequence tip, boolean divider) {
        drawDivider = divider;
        titleView.setText(title);
        valueView.setText(value);
        // A null or empty tip hides the tip line and clears its old text, so a reused row shows no
        // stale tip.
        if (TextUtils.isEmpty(tip)) {
            tipView.setText("");
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
        // onDraw can run only because this clears the will-not-draw flag when a divider is wanted.
        setWillNotDraw(!divider);
    }

    public void setValueTextColor(int textColor) {
        valueView.setTextColor(textColor);
    }
}
