/*
 * Section adapter for GroupListView that also supplies its pinned header. getPinnedHeaderState
 * tells the list whether a header is pinned and whether the next row is a header.
 * configurePinnedHeader fills the pinned view with the title of the section that contains the
 * given row, using the same bindHeader that header rows use in getView.
 */
package com.welritor.erp.library.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welritor.erp.library.ui.widget.GroupListView;

public class GroupListAdapter extends BaseSectionAdapter implements GroupListView.GroupAdapter {

    public GroupListAdapter(Context context, int headerLayout, int headerTextId, ListAdapter adapter) {
        super(context, headerLayout, headerTextId, adapter);
    }

    private void bindHeader(View view, int position) {
        // The holder is cached in the view's tag, so headerTextId is looked up only once per view.
        GroupHeaderFactory.GroupHeader holder = GroupHeaderFactory.getHolder(view, headerTextId);
        Section section = null;
        // A position that is not a header is walked back to the header of its section before
        // lookup. If no header is found, the recycled view keeps its old text.
        while (position > 0 && !isSection(position)) {
            position--;
        }
        if (isSection(position)) {
            section = getSection(position);
        }
        if (section != null) {
            holder.titleView.setText(section.title);
        }
    }

    // 0 when there is nothing to pin, 2 when the next position starts a new section, otherwise 1
    @Override
    public int getPinnedHeaderState(int position) {
        // isEmpty looks only at the inner adapter, so headers with no items also give 0.
        if (hasNoSections() || isEmpty()) {
            return 0;
        }

        if (position < 0) {
            return 0;
        }

        // Example: with headers at 0 and 4, row 3 gives 2 because row 4 starts a section, and row
        // 2 gives 1.
        if (isSection(position + 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View view, int position, int alpha) {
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


    private static class GroupHeaderFactory {
        public static GroupHeader getHolder(View view, int headerTextId) {
            // A view whose tag is not a GroupHeader fails this cast, so header views must not
            // carry other tags.
            GroupHeader holder = (GroupHeader) view.getTag();
            if (holder == null) {
                holder = new GroupHeader();
                holder.titleView = (TextView) view.findViewById(headerTextId);
                view.setTag(holder);
            }
            return holder;
        }

        public static class GroupHeader {
            public TextView titleView;
        }
    }
}
