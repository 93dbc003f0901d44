package com.welritor.erp.extend.widget.listview.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List whose rows can be moved: a row pressed and released over another row is handed to the
 * DropListener as drop(from, to). The touch handling lives in the float view manager.
 */
public class DragSortListView extends ListView {

    private DropListener dropListener;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setFloatViewManager(SimpleFloatViewManager manager) {
        // The manager takes effect only if it also listens to touches, as DragSortController does.
        // Any other manager clears the touch listener.
        setOnTouchListener(manager instanceof OnTouchListener ? (OnTouchListener) manager : null);
    }

    /**
     * from and to are data positions with headers excluded. Without a DropListener the drop is
     * ignored.
     */
    void dispatchDrop(int from, int to) {
        if (dropListener != null) {
            dropListener.drop(from, to);
        }
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
