package com.welritor.erp.library.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.erp.library.ui.message.MessageReadHelper;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;

import java.util.List;

/**
 * 消息分配器
 */
public class MessageDispatcher {
	private Context context;

	public MessageDispatcher(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The message is marked read before any handler runs, even when its type has no handler.
	 */
	public void dispatch(RmMessage message) {
		// 标记已读后根据消息类型处理
		String guid = message.getValue().getString("guid");
		MessageReadHelper.markAsRead(context, guid);
		// A null command means the type is not handled; nothing else happens.
		MessageCommand command = createCommand(message);
		if (command != null) {
			MessageCommandRunner runner = new MessageCommandRunner(command);
			runner.execute();
		}
	}

	protected MessageCommand createCommand(RmMessage message) {
		MessageHandler handler = createHandler(message);
		MessageCommand command = handler != null ? new MessageHandlerCommand(handler) : null;
		return command;
	}

	protected MessageHandler createHandler(RmMessage message) {
		MessageHandler handler;
		Context context = getContext();
		// "0" and "1" show a dialog, "2" opens the bill form, "3" and "4" open report filters; any
		// other value, including null, yields no handler.
		String type = message.getValue().getString("type");
		if (TextUtils.equals("0", type) || TextUtils.equals("1", type)) {
			handler = new DialogMessageHandler(context, message);
		} else if (TextUtils.equals("2", type)) {
			handler = new BillFormMessageHandler(context, message);
		} else if (TextUtils.equals("3", type) || TextUtils.equals("4", type)) {
			handler = new ReportMessageHandler(context, message);
		} else if (TextUtils.equals("4", type)) {
			// 类型"4"已由上一分支处理，此分支不会到达
			handler = new NoopMessageHandler(context, message);
		} else {
			handler = null;
		}
		return handler;
	}

	public static class DialogMessageHandler extends MessageHandlerBase {
		public DialogMessageHandler(Context context, RmMessage message) {
			super(context, message);
		}

		@Override
		public void handle() {
			MessageDialogHelper.createMessageDialog(context, message).show();
		}
	}

	public static class BillFormMessageHandler extends MessageHandlerBase {
		public BillFormMessageHandler(Context context, RmMessage message) {
			super(context, message);
		}

		@Override
		public void handle() {
			Intent intent = new Intent(context, BillFormDetailActivity.class);

			Bundle bundle = new Bundle();
			// The whole message bundle is forwarded under target_message.
			bundle.putBundle("target_message", message.getValue());
			intent.putExtras(bundle);

			context.startActivity(intent);
		}
	}

	public static class ReportMessageHandler extends MessageHandlerBase {
		public ReportMessageHandler(Context context, RmMessage message) {
			super(context, message);
		}

		@Override
		public void handle() {
			String configValue = message.getValue().getString("config");
			// A null or empty config shows a toast and opens nothing.
			if (TextUtils.isEmpty(configValue)) {
				MessageUtils.showToast(context, "消息缺少必要参数");
			} else {
				// Only the first bracket item is used; an empty or null result opens nothing.
				List objs = TableFormatParser.parseBracketItems(configValue);
				if (objs != null && objs.size() > 0) {
					// Split on the literal "|:": for "Sales|:abc", args[0] "Sales" becomes the
					// title and args[1] "abc" the report GUID.
					String[] args = ((String) objs.get(0)).split("\\|:");

					Intent intent = new Intent(context, ReportFiltersActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("report_title", args[0]);
					bundle.putString("report_guid", args[1]);
					intent.putExtras(bundle);

					context.startActivity(intent);
				}
			}
		}
	}

	public static class NoopMessageHandler extends MessageHandlerBase {
		public NoopMessageHandler(Context context, RmMessage message) {
			super(context, message);
		}

		@Override
		public void handle() {

		}
	}
}
