/*
 * Stand-in for com.tencent.android.tpush.XGNotifaction (Tencent XG push SDK, not served; the SDK's
 * spelling): a notification handed to the XGPushNotifactionCallback before it is shown.
 */
package com.tencent.android.tpush;

import android.app.Notification;

public class XGNotifaction {
    private final int notifyId;
    private final Notification notification;
    private final String customContent;

    public XGNotifaction(int notifyId, Notification notification, String customContent) {
        this.notifyId = notifyId;
        this.notification = notification;
        this.customContent = customContent;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Notification getNotifaction() {
        return notification;
    }

    public String getCustomContent() {
        return customContent;
    }
}
