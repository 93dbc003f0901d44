/*
 * Builds a fixed-height option row with a single-line label and a check mark on the right. It
 * implements Checkable, so callers can read and flip its state. setValue binds the row: it stores
 * the inset and divider choices, shows or hides the check mark, and records the checked flag.
 * setChecked and toggle change only the flag and the drawing switch, not the icon.
 */
package com.welritor.erp.library.ui.input.cells;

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
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.config2.ThemeColors;

public class TextSelectCell extends FrameLayout implements Checkable {

    private ImageView iconView;
    private TextView textView;
    /**
     * Holds the value from the last setValue, setChecked or toggle call; the icon reflects it only
     * after setValue.
     */
    private boolean checked = false;

    private static Paint dividerPaint;
    private boolean drawDivider;
    /**
     * When true, the divider is pulled in by AndroidUtilities.dp(16) from both ends.
     */
    private boolean inset = false;

    public TextSelectCell(Context context) {
        super(context);
        initViews(context);
    }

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
            dividerPaint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT
                | Gravity.CENTER_VERTICAL, 17, 0, 17, 0));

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
            final int lineHeight = getHeight() - 1;
            // Padding is ignored here: the line runs from 0 to the full width unless inset is set.
            canvas.drawLine(
                    inset ? AndroidUtilities.dp(16) : 0,
                    lineHeight,
                    getWidth() - (inset ? AndroidUtilities.dp(16) : 0),
                    lineHeight,
                    dividerPaint
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly AndroidUtilities.dp(48), whatever the parent allows.
        final int specHeight = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, specHeight);
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        // This re-applies the will-not-draw flag from drawDivider, so onDraw runs only when the
        // last setValue asked for a divider.
        setWillNotDraw(!drawDivider);
    }

    public void setValue(CharSequence text, boolean value, boolean divider) {
        setValue(text, value, divider, false);
    }

    public void setValue(CharSequence text, boolean value, boolean divider, boolean inset) {
        this.inset = inset;
        drawDivider = divider;
        textView.setText(text);
        // When unchecked, the view becomes INVISIBLE and resource 0 clears its image. The colour
        // filter tints the check mark with ThemeColors.textPrimary.
        iconView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        iconView.setImageResource(value ? Drawables.ic_check_grey600_24dp : 0);
        iconView.setColorFilter(ThemeColors.textPrimary);
        setChecked(value);
    }

    @Override
    public void toggle() {
        // XOR with true flips the flag: false becomes true and true becomes false.
        setChecked(checked ^ true);
    }
}
