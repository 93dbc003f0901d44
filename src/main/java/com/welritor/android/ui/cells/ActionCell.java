/*
 * Lays out one single-line, end-ellipsized text button inside a cell of fixed height. Each style
 * call builds a new rounded background for the button.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * 56dp cell holding one full-width button: a filled theme-coloured button (primary action) or a
 * grey one (normal action).
 */
public class ActionCell extends FrameLayout {

    /**
     * The only child; it carries both the label and the style.
     */
    private final TextView button;

    public ActionCell(Context context) {
        super(context);
        button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setGravity(Gravity.CENTER);
        addView(button, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 40, Gravity.LEFT, 16, 8, 16, 8));
        // Starts in the primary style; setNormalAction switches it.
        setPrimaryAction();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to dp(56) whatever the parent allows; the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56), MeasureSpec.EXACTLY));
    }

    private void setButtonStyle(int fillColor, int textColor) {
        // A new drawable on each call, so a cell never shares its background with another; its
        // corners are rounded by dp(3).
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AndroidUtilities.dp(3));
        background.setColor(fillColor);
        button.setBackground(background);
        button.setTextColor(textColor);
    }

    public void setPrimaryAction() {
        // White text on the theme colour.
        setButtonStyle(getResources().getColor(R.color.theme_primary), 0xffffffff);
    }

    public void setNormalAction() {
        // The text is black at alpha 0xde, 222 of 255, about 87%.
        setButtonStyle(0xffe0e0e0, 0xde000000);
    }

    public void setValue(CharSequence value) {
        button.setText(value);
    }
}
