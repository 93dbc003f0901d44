/*
 * Stand-in for com.tencent.android.tpush.XGPushNotifactionCallback (Tencent XG push SDK, not
 * served): takes over the showing of notifications.
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notification);
}
