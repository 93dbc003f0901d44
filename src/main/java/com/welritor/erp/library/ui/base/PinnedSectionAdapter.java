package com.welritor.erp.library.ui.base;

/**
 * Section adapter of the bill form lists, which tell a listener when new data is bound.
 */
public abstract class PinnedSectionAdapter extends AmazingAdapter {

    /**
     * Implemented by whoever must react when the adapter binds new data.
     */
    public interface DataChangedListener {
        void onDataChanged();
    }
}
