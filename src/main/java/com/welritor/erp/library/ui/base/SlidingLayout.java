package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Content frame of a BaseClipActivity, holding its list and the header above it. When the frame
 * gets a new size the activity takes its header height again from getHeaderHeight().
 */
class SlidingLayout extends FrameLayout {
    final BaseClipActivity activity;

    SlidingLayout(Context context, BaseClipActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class handles the new size first. The activity's update waits for the post
        // below.
        super.onSizeChanged(w, h, oldw, oldh);
        // The children are already measured in this pass, so the new height is applied in the next.
        post(new Runnable() {
            @Override
            public void run() {
                activity.updateLayout(false);
            }
        });
    }
}
