/*
 * Posts notifications arriving from the push SDK and lets a subclass attach a tap action.
 * handleNotification parses the notification's custom content as JSON and passes the result to the
 * overridable createIntentFromJson. It sets any non-null intent as the content intent, then posts
 * the notification under the SDK's notify id.
 */
package com.welritor.erp.library.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.log.FileLog;
import com.tencent.android.tpush.XGNotifaction;

import java.io.IOException;

public class NotificationHandler {

    private PendingIntent createIntent(String customContent) {
        // Empty content skips the hook entirely; content that fails to parse still calls the hook,
        // with a null node.
        if (!TextUtils.isEmpty(customContent)) {
            JsonNode jsonNode = parseJson(customContent);
            return createIntentFromJson(jsonNode);
        }
        return null;
    }

    private static JsonNode parseJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return JacksonMapper.getInstance().readTree(jsonString);
            } catch (IOException e) {
                FileLog.e(e);
            }
        }
        return null;
    }

    protected PendingIntent createIntentFromJson(JsonNode jsonNode) {
        // The base behaviour attaches no tap action; overrides must accept a null node.
        return null;
    }

    public void handleNotification(XGNotifaction xgNotifaction) {
        Notification n = xgNotifaction.getNotifaction();
        PendingIntent pendingIntent = createIntent(xgNotifaction.getCustomContent());
        if (pendingIntent != null) {
            n.contentIntent = pendingIntent;
        }
        NotificationManager notificationManager = (NotificationManager) ApplicationLoader
                .applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(xgNotifaction.getNotifyId(), n);
    }
}
