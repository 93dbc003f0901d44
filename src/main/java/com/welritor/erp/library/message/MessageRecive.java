package com.welritor.erp.library.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class MessageRecive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("MessageRecive", "onReceive:\t" + new Date().toGMTString());
		// Any exception while starting the count is printed and swallowed, so onReceive does not
		// throw it.
		try {
			MessageCounter mc = new MessageCounter();
			mc.startCount(context, new MessageCountNotifier(this, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
