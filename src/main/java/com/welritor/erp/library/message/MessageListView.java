package com.welritor.erp.library.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class MessageListView extends TableLayout {

	public interface MessageListListener {
	}

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMsgListViewListener(MessageListListener listener) {
		// Only stores the listener; the interface declares no callbacks.
		this.listener = listener;
	}

	private MessageListListener listener;
}
