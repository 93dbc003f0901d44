/*
 * Highlights the dragged row in place. onCreateFloatView swaps the visible row's background for a
 * solid colour and keeps the old one, and onDestroyFloatView puts the old one back. Only one saved
 * background is held, so each create must be matched by its destroy before the next create.
 */
package com.welritor.erp.extend.widget.listview.dragsortlist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

/**
 * Marks the row being dragged by painting it in the float background colour until it is dropped.
 */
public class SimpleFloatViewManager {

    protected final ListView listView;
    private int floatBgColor = Color.BLACK;
    private Drawable savedBackground;

    public SimpleFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    public void setBackgroundColor(int color) {
        floatBgColor = color;
    }

    public View onCreateFloatView(int position) {
        // Turns the adapter position into a child index. With 1 header and a first visible
        // position of 3, position 5 gives child 3. A row scrolled off screen gives null.
        View row = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        if (row != null) {
            savedBackground = row.getBackground();
            row.setBackgroundColor(floatBgColor);
        }
        return row;
    }

    public void onDestroyFloatView(View floatView) {
        if (floatView != null) {
            floatView.setBackground(savedBackground);
        }
    }
}
