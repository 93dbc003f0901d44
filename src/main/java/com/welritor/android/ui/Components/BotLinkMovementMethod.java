package com.welritor.android.ui.Components;

import android.text.method.MovementMethod;

/**
 * Link movement for texts holding {@link URLSpanBotCommand}s; behaves as
 * {@link URLLinkMovementMethod}.
 */
public class BotLinkMovementMethod extends URLLinkMovementMethod {

    private static BotLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        // Created on first use and shared by all text views afterwards.
        if (instance == null) {
            instance = new BotLinkMovementMethod();
        }
        return instance;
    }
}
