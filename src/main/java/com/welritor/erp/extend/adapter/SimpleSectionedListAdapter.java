/*
 * Wraps a list adapter and inserts titled header rows at chosen positions, so the list shows the
 * wrapped rows with headers between them. setSections sorts the given sections by their first
 * wrapped position and stores each one under its row in the combined list. The other methods use
 * that sparse array to tell whether a row is a header and, if not, map it back to the wrapped
 * adapter's position before delegating. An observer on the wrapped adapter updates the hasItems
 * flag and forwards change notifications, but it does not recompute the stored section positions,
 * so sections must be set again when the wrapped rows move.
 */
package com.welritor.erp.extend.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A simple implementation of indexed section headers that works by
 * wrapping a
 * standard list adapter.
 */
public class SimpleSectionedListAdapter extends BaseAdapter {
    protected LayoutInflater thisLayoutInflater;
    protected ListAdapter thisBaseAdapter;
    protected int thisSectionResourceId;
    protected int thisHeaderResourceId;
    /**
     * Starts true, so before any notification the count includes both the wrapped rows and the
     * headers.
     */
    private boolean hasItems = true;
    /**
     * Keys are header rows in this adapter and values are their Section. SparseArray keeps keys
     * ascending, and the positional loops below rely on that order.
     */
    private SparseArray<Section> sections = new SparseArray<>();

    public SimpleSectionedListAdapter(Context context, int sectionResourceId, int resId, ListAdapter baseAdapter) {
        thisLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thisSectionResourceId = sectionResourceId;
        thisHeaderResourceId = resId;
        thisBaseAdapter = baseAdapter;
        thisBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Empty wrapped data hides the headers too, because getCount returns 0 while
                // hasItems is false.
                hasItems = !thisBaseAdapter.isEmpty();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                hasItems = false;
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * @return The underlying thisBaseAdapter containing the data.
     */
    public ListAdapter getBaseAdapter() {
        return thisBaseAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Example: 5 wrapped rows and 2 sections give 7 rows.
        return hasItems ? (thisBaseAdapter.getCount() + sections.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        return (isSectionHeaderPosition(position)) ? sections.get(position) : thisBaseAdapter
                .getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the first header gets
        // MAX_VALUE and the second gets MAX_VALUE - 1.
        return (isSectionHeaderPosition(position)) ? (Integer.MAX_VALUE - sections
                .indexOfKey(position)) : thisBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Headers take the last view type, one past the wrapped adapter's types, which matches the
        // extra slot added in getViewTypeCount.
        return (isSectionHeaderPosition(position)) ? getViewTypeCount() - 1 : thisBaseAdapter
                .getItemViewType(sectionedPositionToPosition(position));
    }

    /**
     * Returns the {@link Section} at specified position.
     */
    public Section getSection(int position) {
        return sections.get(position);
    }

    /**
     * Returns the internal sparse array containing the {@link Section}s.
     */
    public SparseArray<Section> getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeaderPosition(position)) {
            // A recycled view is reused here only for header rows, because headers have their own
            // view type.
            if (convertView == null) {
                convertView = thisLayoutInflater.inflate(thisSectionResourceId, parent, false);
            }
            // A header resource id of 0 means the inflated layout is shown as it is, with no title
            // set.
            if (thisHeaderResourceId != 0) {
                TextView sectionTextView = (TextView) convertView
                        .findViewById(thisHeaderResourceId);
                Section section = sections.get(position);
                sectionTextView.setText(section.title);
            }
            return convertView;
        } else {
            return thisBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return thisBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return thisBaseAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Follows the wrapped adapter only, so sections alone never make this adapter non-empty.
        return thisBaseAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are never enabled, which is why areAllItemsEnabled returns false.
        return (isSectionHeaderPosition(position)) ? false : thisBaseAdapter
                .isEnabled(sectionedPositionToPosition(position));
    }

    public boolean isSectionEmpty() {
        if (sections == null) {
            return true;
        }
        if (sections.size() > 0) {
            return false;
        }
        return true;
    }

    public boolean isSectionHeaderPosition(int position) {
        // A row is a header exactly when a section is stored under it, since SparseArray.get
        // returns null for absent keys.
        return sections.get(position) != null;
    }

    /**
     * Convert a position in the wrapped adapter into the position in this list (including section headers).
     *
     * @param position : position in the wrapped adapter
     * @return sectioned position: position + number of sections starting at or before it
     */
    public int positionToSectionedPosition(int position) {
        // Counts the sections, in key order, whose firstPosition is at or before the given
        // position. Example: sections at firstPosition 0 and 3 map wrapped position 3 to 3 + 2 =
        // 5.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Convert a position in this list (including section headers) into the position in the wrapped adapter.
     *
     * @param sectionedPosition : position with section headers
     * @return position in the wrapped adapter, or -1 if the position is a section header
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        }
        // Each header at or before sectionedPosition moves the result back by one. Example:
        // headers at rows 0 and 4 map row 5 to 5 - 2 = 3.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public void setSections(Section[] sections) {
        this.sections.clear();
        // Sorts the caller's array in place by firstPosition. Because the sort is stable, sections
        // with equal firstPosition keep their given order and get consecutive rows.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition) ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        // Each earlier header pushes the next one down by one row. Example: firstPositions 0 and 3
        // become rows 0 and 4, added in ascending key order as SparseArray.append expects.
        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            this.sections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    /**
     * firstPosition is an index in the wrapped adapter. sectionedPosition is filled in by
     * setSections and is the header's row in this adapter.
     */
    public static class Section {
        public int firstPosition;
        public int sectionedPosition;
        public CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

}
