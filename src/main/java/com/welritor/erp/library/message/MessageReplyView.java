package com.welritor.erp.library.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <P>
 * 功能描述：消息回复框
 * </P>
 */
public class MessageReplyView extends LinearLayout {
	private ReplyMessageListener listener;

	/**
	 * 消息回复监听
	 */
	public interface ReplyMessageListener {

	}

	public MessageReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {

	}

	/**
	 * Only stores the listener; the interface declares no callbacks.
	 */
	public void setOnReplyMessageListener(ReplyMessageListener listener) {
		this.listener = listener;
	}
}
