/*
 * Scroll view that reports each scroll change to registered callbacks as the horizontal and
 * vertical distance moved since the last position.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 *欲被观察的scrollview
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Each callback is called in the order it was added.
     */
    private ArrayList<Callbacks> callbacksList = new ArrayList<Callbacks>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callbacks {
        public void onScrollChanged(int deltaX, int deltaY);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (Callbacks c : callbacksList) {
            // Example: top going from 100 to 120 gives deltaY 20; scrolling back up gives negative
            // values.
            c.onScrollChanged(left - oldLeft, top - oldTop);
        }
    }

    public void addCallbacks(Callbacks listener) {
        // Adding the same listener a second time has no effect.
        if (!callbacksList.contains(listener)) {
            callbacksList.add(listener);
        }
    }
}
