/*
 * Keeps a group header pinned at the top of an expandable list while that group's child rows
 * scroll beneath it. The list registers itself as its own scroll listener, so every scroll calls
 * configureHeaderView. That method reads the first visible row, chooses hidden, pinned or being
 * pushed up, lets the adapter fill the header for the current group, and places it. The header
 * view is never added as a child: setPinnedHeaderResourceId inflates it, onMeasure and onLayout
 * size it, and dispatchDraw paints it over the rows. The adapter passed to setAdapter must also
 * implement IPinnedAdapter.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Set by casting the adapter in setAdapter; asked to fill the header with the current group's
     * content and alpha.
     */
    private IPinnedAdapter pinnedAdapter;
    /**
     * Stays null until setPinnedHeaderResourceId runs, and while it is null all header work is
     * skipped.
     */
    private View pinnedHeader;
    /**
     * Measured size of the header, taken in onMeasure and used as its layout bounds.
     */
    private int headerWidth, headerHeight;
    /**
     * Read by dispatchDraw to decide whether to paint the header after the list rows.
     */
    private boolean headerVisible;

    public MyExpandableListView(Context context) {
        super(context);
        // Makes onScroll fire for this view; a later setOnScrollListener call would replace it and
        // stop header updates.
        super.setOnScrollListener(this);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * Returns the pinned header state: 0 = gone, 1 = visible, 2 = being pushed up by the next group.
     */
    private int getPinnedHeaderState(int firstVisibleItemIndex) {
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return 0;
        }
        if (firstVisibleItemIndex < 0) {
            return 0;
        }
        // The header shows only when the top row is a child row; a group row at the top already
        // shows its own header.
        long packedPosition = getExpandableListPosition(firstVisibleItemIndex);
        int groupPosition = ExpandableListView.getPackedPositionType(packedPosition);
        if (groupPosition == ExpandableListView.PACKED_POSITION_TYPE_GROUP || groupPosition == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
            return 0;
        }
        // If the row right below is the next group's header, state 2 lets that group push the
        // pinned header up.
        long packedPosition2 = getExpandableListPosition(firstVisibleItemIndex + 1);
        int groupPosition2 = ExpandableListView.getPackedPositionType(packedPosition2);
        if (groupPosition2 == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Turns the flat list index into its group position before handing off to the adapter.
     */
    private void updatePinnedHeader(View headerView, int firstVisibleItemIndex, int alpha) {
        long expandableListPosition = getExpandableListPosition(firstVisibleItemIndex);
        int groupPosition = ExpandableListView.getPackedPositionGroup(expandableListPosition);
        pinnedAdapter.configurePinnedHeader(headerView, groupPosition, alpha);
    }

    /**
     * Called from onScroll and onLayout with the first visible flat index.
     */
    public void configureHeaderView(int firstVisibleItemIndex) {
        if (pinnedHeader == null) {
            return;
        }
        int state = getPinnedHeaderState(firstVisibleItemIndex);
        switch (state) {
            case 0: {
                headerVisible = false;
                break;
            }

            case 1: {
                updatePinnedHeader(pinnedHeader, firstVisibleItemIndex, 255);
                // Lays out again only when the header has moved, so a steady scroll does not redo
                // layout.
                if (pinnedHeader.getTop() != 0) {
                    pinnedHeader.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }

            case 2: {
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int bottom = firstView.getBottom();
                int headerHeight = pinnedHeader.getHeight();
                int y;
                int alpha;
                // Example: header height 60 and the top row's bottom at 30 give y = -30 and alpha
                // = 255 * 30 / 60 = 127, so the header slides up and fades as the next group comes
                // in.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                updatePinnedHeader(pinnedHeader, firstVisibleItemIndex, alpha);
                if (pinnedHeader.getTop() != y) {
                    // The bottom edge uses the measured field height, not the local one read from
                    // getHeight.
                    pinnedHeader.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Runs after the rows are drawn, so the header covers the top of the list.
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // Puts the header back at the top, then works out its state again for the current
            // first row.
            pinnedHeader.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measured with the list's own specs, because the header is never added as a child.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws if the adapter does not implement IPinnedAdapter.
        pinnedAdapter = (IPinnedAdapter) adapter;
    }

    public void setPinnedHeaderResourceId(int layoutResId) {
        // Inflated with this list as parent for its layout parameters, but not attached.
        pinnedHeader = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        if (pinnedHeader != null) {
            setFadingEdgeLength(0);
        }
        // Starts a measure and layout pass, which sizes the new header and places it.
        requestLayout();
    }

}
