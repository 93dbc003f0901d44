/*
 * Registers a NotificationHandler with the push SDK, wrapped so that exceptions it throws are
 * swallowed.
 */
package com.welritor.erp.library.push;

import com.tencent.android.tpush.XGPushManager;

public class NotificationRegistrar {

    public static <T extends NotificationHandler> void setNotificationHandler(T handler) {
        XGPushManager.setNotifactionCallback(new NotificationCallbackAdapter(handler));
    }
}
