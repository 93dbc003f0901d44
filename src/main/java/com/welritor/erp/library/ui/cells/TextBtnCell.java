/*
 * A TextView styled as a single-line, centered, clickable button with a normal background.
 * onMeasure fixes its height at 40dp, or 32dp after setSmall(true). setSmall also swaps the
 * padding and text size, and the other setters change the background or text color, which
 * subclasses use to restyle it.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.Drawables;

public class TextBtnCell extends TextView {

    private boolean small = false;

    public TextBtnCell(Context context) {
        super(context);
        initViews(context);
    }

    public TextBtnCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextBtnCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors so a cell made from code or from XML gets the same look. It
     * runs after the superclass has applied any attributes, so it replaces padding, background and
     * text style given in XML.
     */
    private void initViews(Context context) {
        setClickable(true);
        setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        setBackgroundResource(Drawables.btn_normal);
        setTextColor(0xff212121);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setLines(1);
        setMaxLines(1);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The exact height ignores the parent's spec; the width spec is passed through unchanged.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(small ? 32 : 40), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBtnBackground(int background) {
        setBackgroundResource(background);
    }

    public void setBtnTextColor(int color) {
        setTextColor(color);
    }

    public void setSmall(boolean small) {
        this.small = small;
        if (this.small) {
            setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }
}
