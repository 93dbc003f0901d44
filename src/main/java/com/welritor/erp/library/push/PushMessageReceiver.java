/*
 * Reacts to push SDK events for the app. A new push token starts UploadPushTokenService to send
 * the token to the server. A shown notification runs the overridable onNotificationShowed hook and
 * then broadcasts notificationShowed. Text messages whose JSON custom content carries an ACTION
 * drive device authorization, while the click callbacks do nothing here.
 */
package com.welritor.erp.library.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.core.NotificationCenter;
import com.welritor.erp.library.cellformat.AppSessionUtils;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.push.receiver.MessageReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onTokenReceived(Context context, String s) {
        Intent uploadIntent = new Intent(context, UploadPushTokenService.class);
        uploadIntent.putExtra(UploadPushTokenService.INTENT_PDI_TOKEN, s);
        context.startService(uploadIntent);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        // Both the context and the result must be non-null; otherwise neither the hook nor the
        // broadcast runs.
        if (context != null && xgPushShowedResult != null) {
            onNotificationShowed(xgPushShowedResult.getMsgId(), xgPushShowedResult.getTitle(),
                    xgPushShowedResult.getContent(), xgPushShowedResult.getCustomContent());
            NotificationCenter.getInstance().postNotificationName(NotificationIds.notificationShowed);
        }
    }

    /**
     * Hook for subclasses that does nothing by default.
     */
    protected void onNotificationShowed(Long msgId, String title, String content, String customContent) {
    }

    @Override
    protected void onClickedActivity(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    protected void onClickedOther(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    protected void onClickedUrl(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        String customContent = xgPushTextMessage.getCustomContent();
        // Empty content, a missing or null ACTION, or an unknown ACTION is ignored, and malformed
        // JSON is only printed.
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject json = new JSONObject(customContent);
                if (!json.isNull("ACTION")) {
                    String ACTION = json.getString("ACTION");
                    if (TextUtils.equals(ACTION, "DEVICE_AUTH_ALLOW")) {
                        // In the foreground the app is only told through NotificationCenter.
                        // Otherwise a notification is shown, and tapping it opens the activity for
                        // action <package>.LOGIN in a new task that clears the existing one.
                        if (AppSessionUtils.isAppInForeground()) {
                            NotificationCenter.getInstance().postNotificationName(NotificationIds.deviceAuthAllow);
                        } else {
                            int notifyId = 100;
                            String action = ApplicationLoader.applicationContext.getPackageName() + ".LOGIN";
                            Intent intent = new Intent(action);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Request code and flags are both 0, so an existing matching
                            // PendingIntent is reused as it stands.
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

                            // The message content serves as both the ticker and the body text.
                            NotificationHelper.showNotification(context, notifyId, xgPushTextMessage.getContent(), xgPushTextMessage.getTitle(), xgPushTextMessage.getContent(), contentIntent);
                        }
                        return;
                    }
                    if (TextUtils.equals(ACTION, "DEVICE_AUTH_DELETE")) {
                        // Logout runs before the notice is shown, and the notice has no tap
                        // action.
                        AppSessionUtils.logout(context);
                        // Shares id 100 with the allow notice, so either one replaces the other.
                        int notifyId = 100;
                        NotificationHelper.showNotification(context, notifyId, xgPushTextMessage.getContent(), xgPushTextMessage.getTitle(), xgPushTextMessage.getContent(), null);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
