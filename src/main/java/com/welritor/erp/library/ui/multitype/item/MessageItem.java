package com.welritor.erp.library.ui.multitype.item;

/**
 * Row with a message and, when action is set, a button with that text (for instance "retry").
 */
public class MessageItem {
    public final CharSequence message;
    /**
     * A null or empty action means no button is shown.
     */
    public final String action;

    public MessageItem(CharSequence message) {
        this(message, null);
    }

    public MessageItem(CharSequence message, String action) {
        this.message = message;
        this.action = action;
    }
}
