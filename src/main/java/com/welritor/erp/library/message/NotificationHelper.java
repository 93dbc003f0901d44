package com.welritor.erp.library.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.welritor.erp.library.Drawables;

@SuppressWarnings("deprecation")
public class NotificationHelper {
	/**
	 * 构建未读消息通知
	 *
	 * @param context 上下文
	 * @param count   未读消息数量
	 */
	public static void showUnreadNotification(Context context, Integer count) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = Drawables.actionbar_icon;
		notification.tickerText = "G3ERP [未读消息:" + count + "条]";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = -1;
	}
}
