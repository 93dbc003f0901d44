/*
 * Helpers that attach one span to a Spannable over start to end, with end exclusive.
 */
package com.welritor.android.utils;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Puts a style or colour span on a range of a Spannable.
 */
public class TextSpannableStringUtils {

    public static void setStyleSpan(Spannable spannable, int typefaceStyle, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span;
        // typefaceStyle is a Typeface style such as Typeface.BOLD.
        spannable.setSpan(new StyleSpan(typefaceStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setForegroundColorSpan(Spannable spannable, int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
