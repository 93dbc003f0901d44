package com.welritor.erp.library.stream;

/**
 * Supplies the state that decides whether StreamListAdapter appends its trailing status row and
 * what that row shows.
 */
public interface StreamStatus {
	/**
	 * 是否首次加载
	 *
	 * @return true 表示首次加载
	 */
	boolean streamFirstLoad();

	/**
	 * 返回是否处于加载状态
	 *
	 * @return true 表示处于加载状态，否则不处于
	 */
	boolean isStreamLoading();

	/**
	 * 返回是否仍有检索数据
	 *
	 * @return true 表示仍有数据可被检索，否则表示已无数据可被检索
	 */
	boolean streamHasMoreResults();

	/**
	 * 返回加载状态是否异常
	 *
	 * @return true 表示状态异常，否则表示未发生异常
	 */
	boolean streamHasError();

	/**
	 * 返回加载异常文本
	 *
	 * @return 异常文本，或为null表示无异常
	 */
	String streamError();
}
