/*
 * Builds a bar with a bold cancel text pinned left and a done group pinned right, both as tall as
 * the bar. One light-or-dark choice in the constructor sets the colours. The done group is a
 * horizontal LinearLayout with a hidden count badge in front of its label. No listeners are set
 * here; callers use the public fields to handle taps and to show the count.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * Bottom bar of a picker: a cancel button on the left and, on the right, a done button made of a
 * count badge and its text.
 */
public class PickerBottomLayout extends FrameLayout {

    public TextView cancelButton;
    public LinearLayout doneButton;
    public TextView doneButtonTextView;
    public BadgeTextView doneButtonBadgeTextView;

    public PickerBottomLayout(Context context, boolean darkTheme) {
        super(context);
        setBackgroundColor(darkTheme ? 0xff1a1a1a : 0xffffffff);
        // Both buttons use this colour, which the same darkTheme flag chooses as the background.
        int textColor = darkTheme ? 0xffffffff : 0xff19a7e8;

        cancelButton = new TextView(context);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        cancelButton.setTextColor(textColor);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
        cancelButton.setText("取消");
        addView(cancelButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        doneButton = new LinearLayout(context);
        doneButton.setOrientation(LinearLayout.HORIZONTAL);
        doneButton.setGravity(Gravity.CENTER_VERTICAL);
        addView(doneButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.RIGHT));

        doneButtonBadgeTextView = new BadgeTextView(context);
        // The badge starts GONE, so the label sits alone until a caller makes the badge visible
        // with a count.
        doneButtonBadgeTextView.setVisibility(GONE);
        // The 10 right margin keeps the badge apart from the label once it shows.
        doneButton.addView(doneButtonBadgeTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 0, 0, 10, 0));

        doneButtonTextView = new TextView(context);
        doneButtonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        doneButtonTextView.setTextColor(textColor);
        doneButtonTextView.setGravity(Gravity.CENTER);
        doneButtonTextView.setTypeface(Typeface.DEFAULT_BOLD);
        doneButtonTextView.setText("完成");
        doneButton.addView(doneButtonTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }
}
