/*
 * Builds a settings row with a single-line label on the left and a switch on the right. The switch
 * takes neither clicks nor focus, so its state changes only through setChecked or setTextAndCheck.
 * Any click handling for the row is left to whatever hosts it. Each setTextAndCheck call decides
 * whether a bottom divider is drawn.
 */
package com.welritor.erp.library.ui.input.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.Switch;

public class TextCheckCell extends FrameLayoutFixed {

    private TextView textView;
    private Switch checkSwitch;
    private boolean drawDivider;

    /**
     * The first instance creates this paint, and all instances share it.
     */
    private static Paint dividerPaint;

    public TextCheckCell(Context context) {
        super(context);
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
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 17, 0));

        checkSwitch = new Switch(context);
        checkSwitch.setDuplicateParentStateEnabled(false);
        checkSwitch.setFocusable(false);
        checkSwitch.setFocusableInTouchMode(false);
        checkSwitch.setClickable(false);
        addView(checkSwitch, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is exactly AndroidUtilities.dp(48) tall, plus one pixel when a divider is on.
        // onDraw draws that divider in the last pixel row, at getHeight() - 1.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (drawDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setChecked(boolean checked) {
        checkSwitch.setChecked(checked);
    }

    public void setTextAndCheck(CharSequence text, boolean checked, boolean divider) {
        textView.setText(text);
        // Only on API levels below 11 is the switch's layout reset and requested again before the
        // new state is set.
        if (Build.VERSION.SDK_INT < 11) {
            checkSwitch.resetLayout();
            checkSwitch.requestLayout();
        }
        checkSwitch.setChecked(checked);
        drawDivider = divider;
        // onDraw runs only while a divider is wanted.
        setWillNotDraw(!divider);
    }

    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
