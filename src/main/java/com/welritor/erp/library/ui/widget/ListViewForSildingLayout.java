/*
 * Adds a pull-down drag signal to a ListView. The view registers itself as its own scroll listener
 * and records the first visible row. When that row is 0 and a finger moves downward from its down
 * point, it sets dragging, reports true to the SlidingStateListener and consumes that move. On up,
 * cancel or outside, it reports false if a drag had been reported. While dragging, interception is
 * switched off.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewForSildingLayout extends ListView implements AbsListView.OnScrollListener {

	private int touchStartY;
	private boolean dragging;
	/**
	 * Starts at -1, so no drag can begin until onScroll has reported that the list is at its top.
	 */
	private int firstVisibleItem=-1;

	public ListViewForSildingLayout(Context context) {
		super(context);
		dragging = false;
		// ListView keeps a single scroll listener, so a later setOnScrollListener call replaces
		// this one and firstVisibleItem stops updating.
		setOnScrollListener(this);
	}

	public ListViewForSildingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragging = false;
		setOnScrollListener(this);
	}

	public ListViewForSildingLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		dragging = false;
		setOnScrollListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// While a drag is active, the list returns false and does not claim the gesture from its
		// children.
		if (dragging) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem=firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		switch (action) {

			case MotionEvent.ACTION_DOWN:
				if(firstVisibleItem==0){
					touchStartY = (int) event.getY();
					dragging = false;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if(firstVisibleItem==0){
					int deltaY = (int) event.getY() - touchStartY;
					//手指 向下滑动
					Log.e("ERP","d"+deltaY);
					// Returning true consumes the move without passing it to ListView. For
					// example, a down at y=200 and a move to y=215 gives deltaY=15 and starts the
					// drag.
					if (deltaY > 0 && !dragging) {
						dragging = true;
						dispatchSliding(true);
						return true;
					}else{
						dragging = false;
					}
				}
				break;

			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_OUTSIDE:

			case MotionEvent.ACTION_CANCEL:
				// Up, outside and cancel all fall through to here, so dispatchSliding(false) only
				// follows an earlier dispatchSliding(true).
				if (dragging) {
					dragging = false;
					dispatchSliding(false);
				}

			default:
				break;
		}

		return super.onTouchEvent(event);

	}

	public interface SlidingStateListener {
		public void dispatchSliding(boolean state);
	}

	private SlidingStateListener slidingListener;

	private void dispatchSliding(boolean state) {
		if (this.slidingListener != null) {
			this.slidingListener.dispatchSliding(state);
		}
	}

	public void setListViewForSildingListener(SlidingStateListener listener) {
		this.slidingListener = listener;

	}

}
