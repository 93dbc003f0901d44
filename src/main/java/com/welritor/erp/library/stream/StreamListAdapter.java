package com.welritor.erp.library.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 流数据列表适配器
 */
public abstract class StreamListAdapter extends BaseAdapter {
	/**
	 * Type 0 is reserved for the loading row; data types must be between 1 and
	 * getDataItemViewTypeCount, inclusive.
	 */
	protected static final int VIEW_TYPE_LOADING = 0;
	private StreamStatus streamListener;

	public abstract int getDataItemsCount();

	public void setOnStreamLoaderListener(StreamStatus listener) {
		streamListener = listener;
	}

	@Override
	public int getCount() {
		// With 20 items, 21 rows while loading or with more results, otherwise 20; with 0 items, 0
		// rows, so no status row shows before data arrives.
		int dataCount = getDataItemsCount();
		// 有数据且仍在加载或仍有更多数据时，末尾追加一行加载状态
		return dataCount > 0 ? (dataCount + ((isStreamLoading() || streamHasMoreResults()) ? 1 : 0)) : dataCount;
	}

	@Override
	public int getViewTypeCount() {
		return 1 + getDataItemViewTypeCount();
	}

	protected abstract int getDataItemViewTypeCount();

	@Override
	public int getItemViewType(int position) {
		// Any position past the data, that is, the extra last row, is the loading row.
		if (position >= getDataItemsCount()) {
			return VIEW_TYPE_LOADING;
		}
		return getDataItemViewType(position);
	}

	protected abstract int getDataItemViewType(int position);

	@Override
	public boolean isEnabled(int position) {
		// The loading row is never clickable, whatever isNormalEnable says.
		if (getItemViewType(position) == VIEW_TYPE_LOADING) {
			return false;
		}
		return isNormalEnable(position);
	}

	protected abstract boolean isNormalEnable(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == VIEW_TYPE_LOADING) {
			return getViewForStreamLoading(position, convertView, parent);
		} else {
			return getViewForData(position, convertView, parent);
		}
	}

	protected abstract View getViewForData(int position, View convertView, ViewGroup parent);

	protected abstract View getViewForStreamLoading(int position, View convertView, ViewGroup parent);

	/**
	 * 是否首次加载
	 *
	 * @return true 表示首次加载
	 */
	public boolean streamFirstLoad() {
		// Without a listener the stream reads as idle, with no more data and no error.
		return streamListener != null ? streamListener.streamFirstLoad() : false;
	}

	/**
	 * 返回是否处于加载状态
	 *
	 * @return true 表示处于加载状态，否则不处于
	 */
	public boolean isStreamLoading() {
		return streamListener != null ? streamListener.isStreamLoading() : false;
	}

	/**
	 * 返回是否仍有检索数据
	 *
	 * @return true 表示仍有数据可被检索，否则表示已无数据可被检索
	 */
	protected boolean streamHasMoreResults() {
		return streamListener != null ? streamListener.streamHasMoreResults() : false;
	}

	/**
	 * 返回加载状态是否异常
	 *
	 * @return true 表示状态异常，否则表示未发生异常
	 */
	public boolean streamHasError() {
		return streamListener != null ? streamListener.streamHasError() : false;
	}

	/**
	 * 返回加载异常文本
	 *
	 * @return 异常文本，或为null表示无异常
	 */
	public String streamError() {
		return streamListener != null ? streamListener.streamError() : null;
	}
}
