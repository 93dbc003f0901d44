package com.welritor.erp.library.message;

import android.content.Context;

import com.welritor.erp.library.model.RmMessage;

public abstract class MessageHandlerBase extends MessageHandler {
	/**
	 * Protected so concrete handlers read context and message directly in handle.
	 */
	protected Context context;
	protected RmMessage message;

	public MessageHandlerBase(Context context, RmMessage message) {
		this.context = context;
		this.message = message;
	}
}
