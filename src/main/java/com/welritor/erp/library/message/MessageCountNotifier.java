package com.welritor.erp.library.message;

import android.content.Context;

class MessageCountNotifier implements MessageCounter.CountCallback {
	final MessageRecive recive;
	final Context context;

	MessageCountNotifier(MessageRecive recive, Context context) {
		this.recive = recive;
		this.context = context;
	}

	@Override
	public void onCount(Integer count) {
		// Only called with positive counts, because CountTask.notifyCount drops null and
		// non-positive values.
		NotificationHelper.showUnreadNotification(context, count);
	}
}
