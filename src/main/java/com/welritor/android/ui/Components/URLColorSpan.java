package com.welritor.android.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Link to a URL drawn in the given colour, without underline.
 */
public class URLColorSpan extends URLSpan {

    private final int color;

    public URLColorSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the text view's link colour and turns the underline off.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
