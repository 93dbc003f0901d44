/*
 * Section adapter for SectionListView. getSectionState tells the list whether a floating header
 * shows and whether the next row starts a new section. configureSection writes a title into the
 * floating header view through the same bindHeader that header rows use.
 */
package com.welritor.erp.library.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welritor.erp.library.ui.widget.SectionListView;

public class SectionListAdapter extends BaseSectionAdapter implements SectionListView.SectionAdapter {

    public SectionListAdapter(Context context, int headerLayout, int headerTextId, ListAdapter adapter) {
        super(context, headerLayout, headerTextId, adapter);
    }

    private void bindHeader(View view, int position) {
        SectionHeaderFactory.SectionHeader holder = SectionHeaderFactory.getHolder(view, headerTextId);
        Section section = null;
        // A header position is used as it is. Any other value is treated as an inner index and
        // mapped to its combined position, which is never negative for non-negative input, and the
        // title is set only if that position holds a header.
        if (isSection(position) || ((position = toGlobalPosition(position)) >= 0)) {
            section = getSection(position);
        }
        // When no header is found, the view keeps the text it already had.
        if (section != null) {
            holder.titleView.setText(section.title);
        }
    }

    // 0 when there is nothing to pin, 2 when the next position starts a new section, otherwise 1
    @Override
    public int getSectionState(int position) {
        if (hasNoSections() || isEmpty()) {
            return 0;
        }

        if (position < 0) {
            return 0;
        }

        // Example: with headers at 0 and 4, position 3 gives 2 and position 1 gives 1.
        if (isSection(position + 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configureSection(View view, int position, int alpha) {
        bindHeader(view, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSection(position)) {
            View v = convertView;
            if (v == null) {
                v = inflater.inflate(headerLayout, parent, false);
            }
            bindHeader(v, position);
            return v;
        } else {
            return innerAdapter.getView(toInnerPosition(position), convertView, parent);
        }
    }

    private static class SectionHeaderFactory {
        public static SectionHeader getHolder(View view, int headerTextId) {
            SectionHeader holder = (SectionHeader) view.getTag();
            if (holder == null) {
                holder = new SectionHeader();
                holder.titleView = (TextView) view.findViewById(headerTextId);
                view.setTag(holder);
            }
            return holder;
        }

        public static class SectionHeader {
            public TextView titleView;
        }
    }
}
