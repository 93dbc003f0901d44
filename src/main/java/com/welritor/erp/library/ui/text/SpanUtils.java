/*
 * Builds styled text pieces for list cells. colorSpan colors its whole text and applies a
 * normal-style span over it; dashPlaceholder uses it for a tab-dash-tab separator. valueOrNull
 * passes non-empty text through unchanged and turns null or empty text into a struck-through NULL
 * in the given color. The exclusive-exclusive flags keep text appended next to these spans from
 * taking on their styling.
 */
package com.welritor.erp.library.ui.text;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

public class SpanUtils {

    public static SpannableString dashPlaceholder() {
        return SpanUtils.colorSpan("\t-\t", 0x44000000);
    }


    public static SpannableString colorSpan(CharSequence valueText, int color) {
        int end = valueText.length();
        SpannableString spannableString = new SpannableString(valueText);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence nullPlaceholder(int color) {
        SpannableString nullString = new SpannableString("NULL");
        // The span end of 4 is the length of "NULL".
        nullString.setSpan(new StrikethroughSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nullString.setSpan(new ForegroundColorSpan(color), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nullString;
    }

    public static CharSequence valueOrNull(CharSequence cellText, int color) {
        return TextUtils.isEmpty(cellText) ? nullPlaceholder(color) : cellText;
    }
}
