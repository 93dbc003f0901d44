package com.welritor.android.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Clickable command in a text, drawn in the link colour without underline; the owner handles the
 * click by overriding onClick.
 */
public class URLSpanBotCommand extends URLSpan {

    public URLSpanBotCommand(String command) {
        super(command);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
