/*
 * Bridges the push SDK's notification callback to a NotificationHandler.
 */
package com.welritor.erp.library.push;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

final class NotificationCallbackAdapter implements XGPushNotifactionCallback {
    final NotificationHandler handler;

    NotificationCallbackAdapter(NotificationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleNotify(XGNotifaction xgNotifaction) {
        // Any exception from the handler is swallowed and never reaches the SDK; the notification
        // may then not be posted.
        try {
            handler.handleNotification(xgNotifaction);
        } catch (Exception e) {
            // Ignored
        }
    }
}
