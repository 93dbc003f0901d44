package com.welritor.erp.library.log;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.erp.library.service.ServerLogService;

/**
 * 服务器日志启动器
 */
public class ServerLogStarter {
	/**
	 * 不附带错误消息启动日志服务
	 *
	 * @param context 上下文
	 */
	public static void startLogService(Context context) {
		startLogService(context, null);
	}

	/**
	 * 启动日志服务
	 *
	 * @param context  上下文
	 * @param errorMsg 错误消息
	 */
	public static void startLogService(Context context, String errorMsg) {
		Intent intent = new Intent(context, ServerLogService.class);
		// A null or empty message adds no "log" extra, so the service gets the same intent as from
		// the no-argument overload.
		if (!TextUtils.isEmpty(errorMsg)) {
			intent.putExtra("log", errorMsg);
		}
		// The service is started through the application context.
		context.getApplicationContext().startService(intent);
	}
}
