/*
 * Shows summary columns as list rows. Each row inflates the bill amount layout and fills its two
 * text views with the column's title and computed value. The same row view serves the dropdown, so
 * the adapter can back both a list and a spinner. A holder cached in each row's tag avoids
 * repeating the view lookups when rows are recycled.
 */
package com.welritor.erp.library.ui.bill.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends BaseAdapter {
    private Context context;
    private List<SummaryColumn> items = new ArrayList<>();

    public SummaryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SummaryColumn> items) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show here; null just clears it.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SummaryColumn getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered; passing parent with attachToRoot
            // false gives layout params without adding the view.
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_bill_content_amount, parent, false);
        }
        SummaryHolders.SummaryHolder holder = SummaryHolders.getHolder(convertView);
        SummaryColumn data = getItem(position);
        CharSequence title = data.getTitle();
        CharSequence value = data.getValue();
        holder.label.setText(title);
        holder.value.setText(value);
        return convertView;
    }

    public static class SummaryHolders {
        public static SummaryHolder getHolder(View convertView) {
            // On a view's first pass the holder is created, its text1 and text2 children are
            // looked up and stored in the tag, and later calls reuse them.
            SummaryHolder holder = (SummaryHolder) convertView.getTag();
            if (holder == null) {
                holder = new SummaryHolder();
                holder.label = (TextView) convertView.findViewById(android.R.id.text1);
                holder.value = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            }
            return holder;
        }

        public static class SummaryHolder {
            public TextView label;
            public TextView value;
        }
    }
}
