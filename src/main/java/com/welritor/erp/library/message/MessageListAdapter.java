package com.welritor.erp.library.message;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.erp.library.stream.StreamListAdapter;
import com.welritor.erp.library.stream.StreamStatus;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends StreamListAdapter {
	private List<RmMessage> items = new ArrayList<>();
	private Context context;
	private Resources resources;

	public MessageListAdapter(Context context, StreamStatus listener) {
		this.context = context;
		this.resources = this.context.getResources();
		setOnStreamLoaderListener(listener);
	}

	public void setItems(List<RmMessage> items) {
		// The list is kept by reference; null is allowed and counts as empty.
		this.items = items;
	}

	@Override
	protected int getDataItemViewTypeCount() {
		return 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Reporting not all rows enabled makes ListView ask isEnabled per row, which keeps the
		// loading row unclickable.
		boolean enabled = false;
		return enabled;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getDataItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public RmMessage getItem(int position) {
		// Returns null for the trailing loading row; only type-1 rows index into items.
		return getItemViewType(position) == 1 ? items.get(position) : null;
	}

	@Override
	protected int getDataItemViewType(int position) {
		// Type 1 marks data rows; 0 is the base adapter's loading type, so the two types together
		// match getViewTypeCount of 2.
		return 1;
	}

	@Override
	protected boolean isNormalEnable(int position) {
		return getItemViewType(position) == 1;
	}

	@Override
	protected View getViewForData(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.lib_list_item_message_card, parent, false);
		}
		// The holder is cached in the view's tag, so recycled rows skip the findViewById lookups.
		MessageItemHolder.MessageItemViews view = MessageItemHolder.getHolder(convertView);
		// The base getView only routes positions below getDataItemsCount here, so the index is in
		// range.
		Bundle msg = items.get(position).getValue();

		long time = msg.getLong("time");
		String timeStr = MessageHelper.formatMessageTime(time);
		view.timeView.setText(timeStr);

		String state = msg.getString("state");
		// Only state "1" reads as read; null or any other value shows unread.
		if (TextUtils.equals("1", state)) {
			view.stateView.setText("已读");
		} else {
			view.stateView.setText("未读");
		}

		// Only this prefix gets colored; from "Li" gives "@Li  ", coloring the first 5 characters.
		// A null from or content prints as "null".
		String from = "@" + msg.getString("from") + "  ";
		String content = msg.getString("content");
		SpannableString contentSpan = new SpannableString(from + content);
		contentSpan.setSpan(
				new ForegroundColorSpan(resources.getColor(ColorResources.body_text_2)),
				0,
				from.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		view.contentView.setText(contentSpan);

		String type = msg.getString("typename");
		view.typeView.setText(type);

		String config = msg.getString("config");
		String key = MessageHelper.parseJumpKey(config);
		// Rows without a jump key hide the config line with GONE so it takes no space; the text is
		// cleared because the view may be recycled.
		if (TextUtils.isEmpty(key)) {
			view.configView.setText("");
			view.configView.setVisibility(View.GONE);
		} else {
			view.configView.setText(key);
			view.configView.setVisibility(View.VISIBLE);
		}

		// Reset on every bind because recycled views may carry an earlier visibility.
		view.extraButton.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	protected View getViewForStreamLoading(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_stream_status, parent, false);
		}

		// On error the spinner is hidden and the error text shown, falling back to a fixed text
		// when it is null or empty.
		if (streamHasError()) {
			convertView.findViewById(android.R.id.progress).setVisibility(View.GONE);
			String msg = streamError();
			((TextView) convertView.findViewById(android.R.id.text1)).setText(
					TextUtils.isEmpty(msg) ? "加载异常" : msg
			);
		} else {
			convertView.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(android.R.id.text1)).setText("加载中...");
		}
		return convertView;
	}

	private static class MessageItemHolder {
		public static MessageItemViews getHolder(View rootView) {
			// Assumes the tag holds only MessageItemViews; any other tag object would fail this
			// cast.
			MessageItemViews result = (MessageItemViews) rootView.getTag();
			if (result == null) {
				result = new MessageItemViews();
				result.stateView = (TextView) rootView.findViewById(ViewIds.message_state);
				result.timeView = (TextView) rootView.findViewById(ViewIds.message_time);
				result.typeView = (TextView) rootView.findViewById(ViewIds.message_type);
				result.contentView = (TextView) rootView.findViewById(ViewIds.message_content);
				result.configView = (TextView) rootView.findViewById(ViewIds.message_config);
				result.extraButton = rootView.findViewById(ViewIds.extra_button);
				rootView.setTag(result);
			}
			return result;
		}

		public static class MessageItemViews {
			public TextView contentView;
			public TextView typeView;
			public TextView stateView;
			public TextView timeView;
			public TextView configView;
			public View extraButton;
		}
	}

}
