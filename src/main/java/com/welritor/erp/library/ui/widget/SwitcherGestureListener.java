/*
 * Turns touch gestures into movement of a Switcher by reading and writing its fields directly. An
 * orientation of 0 selects the X values of each event, and any other value selects the Y values.
 * Drags change scrollOffset and the current index, while flings start the switcher's scroller
 * inside the same offset range and post message 0 to its handler.
 */
package com.welritor.erp.library.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 切换视图手势监听器
 */
class SwitcherGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Switcher switcher;

	SwitcherGestureListener(Switcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		switcher.requestFocus();
		switcher.handleTouchDown();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		if (switcher.adapter != null) {
			// The velocity is negated so that it has the same sign as the distance in onScroll,
			// where a positive value raises the offset.
			float force = switcher.orientation == 0 ? velocityX : velocityY;
            // The scroller runs on its X axis whatever the orientation, bounded to 0..(count - 1)
            // * itemSize; with 5 items of size 100 the fling ends between 0 and 400.
            switcher.scroller.fling(switcher.scrollOffset, 0, (int) (-force), 0, 0, (switcher.adapter.getCount() - 1) *
                    switcher.itemSize, 0, 0);
			// Pending messages 1 and 0 are removed before 0 is sent, so the handler then holds a
			// single message 0 and no message 1.
			switcher.handler.removeMessages(1);
			switcher.handler.removeMessages(0);
			switcher.handler.sendEmptyMessage(0);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		if (switcher.adapter != null) {
			// The cast drops the fraction, so a drag of 2.7 pixels counts as 2.
			int distance = (int) (switcher.orientation == 0 ? distanceX : distanceY);
			int value = switcher.scrollOffset + distance;
			// The upper bound is exclusive: with 5 items of size 100, offset 350 and distance 60
			// give 410, which is rejected, leaving the offset unchanged and returning false.
			if ((value >= 0) && (value < (switcher.adapter.getCount() - 1) * switcher.itemSize)) {
				switcher.scrollOffset = value;
				int index = switcher.indexForOffset(switcher.scrollOffset);
				switcher.setCurrentIndex(index);
				switcher.moveBy(-distance);
				return true;
			}
		}
		return false;
	}
}
