package com.welritor.erp.library.ui.cells;

import android.app.Activity;

import com.welritor.erp.library.helper.MessageUtils;

/**
 * Shows a message the user has to close, in the alert of {@link MessageUtils}.
 */
public class MessageCell {

    public static void show(Activity activity, String message) {
        // A dialog cannot be shown on a null or finishing activity, so the message is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MessageUtils.showAlertDialog(activity, null, message);
    }
}
