/*
 * Wraps a ListAdapter and inserts one header row per Section between its items. Headers sit in a
 * SparseArray keyed by their position in the combined list. toInnerPosition and toGlobalPosition
 * translate between combined and inner positions, and each item query either answers for a header
 * or forwards to the inner adapter. SectionDataObserver updates hasData when the inner data
 * changes, and getCount reports zero rows while hasData is false.
 */
package com.welritor.erp.library.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class BaseSectionAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected ListAdapter innerAdapter;
    protected int headerLayout;
    protected int headerTextId;
    /**
     * Cleared by SectionDataObserver when the inner adapter becomes empty or invalidated, which
     * hides every row, headers included.
     */
    boolean hasData = true;
    private SparseArray<Section> sections = new SparseArray<>();

    public static class Section {
        public CharSequence title;
        /**
         * firstPosition is the inner index the header precedes; position is the header's combined
         * index, filled in by setSections.
         */
        public int firstPosition;
        public int position;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public BaseSectionAdapter(Context context, int headerLayout, int headerTextId, ListAdapter adapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.innerAdapter = adapter;
        this.innerAdapter.registerDataSetObserver(new SectionDataObserver(this));
    }

    public void setSections(Section[] sections) {
        this.sections.clear();
        // Sorting by firstPosition makes each header's offset equal to the number of headers
        // before it. The passed array is reordered in place.
        Arrays.sort(sections, new SectionComparator(this));
        int offset = 0; // offset for adding sections
        for (Section section : sections) {
            // Example: firstPositions 0 and 3 become headers at 0 and 4, and inner items 0 to 3
            // land at 1, 2, 3 and 5.
            section.position = section.firstPosition + offset;
            this.sections.append(section.position, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public boolean hasNoSections() {
        return sections == null || sections.size() <= 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public Section getSection(int globalPosition) {
        return sections.get(globalPosition);
    }

    public boolean isSection(int position) {
        return sections.get(position) != null;
    }

    // maps a position of the inner adapter to its position including section headers
    public int toGlobalPosition(int position) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            // Counts the headers whose first item is at or before this inner index; for inner 3
            // with headers at firstPositions 0 and 3 the offset is 2, giving 5. Stopping early
            // works because valueAt walks the keys in ascending order.
            if (sections.valueAt(i).firstPosition <= position) {
                offset++;
            } else {
                break;
            }
        }
        return position + offset;
    }

    public int toInnerPosition(int position) {
        if (isSection(position)) {
            return -1;
        }

        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            // Subtracts one for each header at or before this combined position; combined 5 with
            // headers at 0 and 4 gives 3.
            if (sections.valueAt(i).position <= position) {
                offset--;
            } else {
                break;
            }
        }
        return position + offset;
    }

    @Override
    public int getCount() {
        return hasData ? innerAdapter.getCount() + sections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return isSection(position) ? sections.get(position) : innerAdapter.getItem(toInnerPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // The first header gets Integer.MAX_VALUE, the second MAX_VALUE - 1, and so on down by
        // header index.
        return isSection(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : innerAdapter.getItemId(toInnerPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Headers take the extra last view type added in getViewTypeCount, so a recycled header
        // view is never handed to the inner adapter.
        return isSection(position) ? getViewTypeCount() - 1 : innerAdapter.getItemViewType(toInnerPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSection(position)) {
            View v = convertView;
            if (v == null) {
                v = inflater.inflate(headerLayout, parent, false);
            }
            TextView headerText = (TextView) v.findViewById(headerTextId);
            headerText.setText(sections.get(position).title);
            return v;
        } else {
            return innerAdapter.getView(toInnerPosition(position), convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return innerAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return innerAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return innerAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return isSection(position) ? false : innerAdapter.isEnabled(toInnerPosition(position));
    }
}
