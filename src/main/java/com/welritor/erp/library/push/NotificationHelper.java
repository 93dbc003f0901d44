/*
 * Shows and cancels app notifications tagged with the package name. showNotification posts under
 * that tag with the caller's id, and cancelNotifications removes notifications by the same tag. It
 * therefore matches only notifications posted with that tag, not ones posted by id alone.
 */
package com.welritor.erp.library.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.Drawables;

public class NotificationHelper {

    /**
     * 显示消息提醒
     */
    public static void showNotification(Context context, int notifyId, String tickerText, String title, String content, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern starts at once, vibrates 180 ms, pauses 80 ms, then vibrates 120
        // ms; auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(Drawables.ic_notifications_on_white_24dp)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(tickerText)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{0, 180, 80, 120})
                        .setAutoCancel(true);
        // Without an intent, a tap only dismisses the notification.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same tag and id replaces the notification already shown.
        notificationManager.notify(context.getPackageName(), notifyId, notification);
    }

    public static void cancelNotifications(int... ids) {
        // Null or empty ids do nothing.
        if (ids != null && ids.length > 0) {
            NotificationManager manager = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String tag = ApplicationLoader.applicationContext.getPackageName();
            for (int id : ids) {
                manager.cancel(tag, id);
            }
        }
    }
}
