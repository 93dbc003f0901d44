/*
 * Styles a plain TextView as a badge in its constructor only; callers set the count text and the
 * visibility themselves.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

/**
 * Small count badge: white bold text on a red rounded background, at least as wide as it is tall.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffe53935);
        // A 10dp radius on a 20dp minimum height makes a one-digit badge a circle. Longer text
        // stretches it into a pill with 6dp padding on each side.
        background.setCornerRadius(AndroidUtilities.dp(10));
        setBackgroundDrawable(background);
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setMinWidth(AndroidUtilities.dp(20));
        setMinHeight(AndroidUtilities.dp(20));
        setPadding(AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6), 0);
    }
}
