package com.welritor.erp.library.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * List adapter with sections: each row is built by getAmazingView and then told whether it opens
 * its section, so it can show the section header above itself; the list pins the header of the
 * top section through configurePinnedHeader.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Final, so every row goes through the header binding. Subclasses build rows in
     * getAmazingView.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        int section = getSectionForPosition(position);
        // A row shows the header only at its section's first position. A position outside every
        // section (-1) never shows one.
        bindSectionHeader(view, position, section >= 0 && getPositionForSection(section) == position);
        return view;
    }

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    protected abstract void onNextPageRequested(int page);

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract void configurePinnedHeader(View header, int position, int alpha);

    public abstract String getSection(int position);

    public abstract void itemSelected(int position);

    public interface AdapterDataChangedListener {
        void onDataChanged();
    }
}
