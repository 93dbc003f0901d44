/*
 * Turns touches on a DragSortListView into drops. ACTION_DOWN records the row under the finger and
 * highlights it through the inherited float view. ACTION_UP passes the start row and the release
 * row to dispatchDrop. Both up and cancel then restore the row's look.
 */
package com.welritor.erp.extend.widget.listview.dragsortlist;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag by touch: the row under the finger when it goes down is dragged, the row under it when it
 * is lifted is the drop target.
 */
public class DragSortController extends SimpleFloatViewManager implements View.OnTouchListener {

    private final DragSortListView dslv;
    private int dragPosition = -1;
    private View floatView;

    public DragSortController(DragSortListView dslv) {
        super(dslv);
        this.dslv = dslv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Positions count from the first adapter row. pointToPosition gives -1 outside any row,
        // and header rows come out negative, so both fail the >= 0 checks.
        int position = dslv.pointToPosition((int) ev.getX(), (int) ev.getY()) - dslv.getHeaderViewsCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = position;
                floatView = position >= 0 ? onCreateFloatView(position) : null;
                break;
            case MotionEvent.ACTION_UP:
                // The upper bound keeps footer rows out as drop targets.
                if (dragPosition >= 0 && position >= 0 && position < dslv.getCount() - dslv.getHeaderViewsCount() - dslv.getFooterViewsCount()) {
                    dslv.dispatchDrop(dragPosition, position);
                }
            // With no break above, ACTION_UP runs on into this cleanup, so a finished drag and a
            // cancelled drag both clear the state.
            case MotionEvent.ACTION_CANCEL:
                onDestroyFloatView(floatView);
                floatView = null;
                dragPosition = -1;
                break;
        }
        // Returning false leaves the event to the list, so it still scrolls and clicks.
        return false;
    }
}
