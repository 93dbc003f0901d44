/*
 * List adapter that shows a list of caption/value pairs, one CaptionValueCell per pair with
 * multiline values, and keeps a title beside them. Every row reports disabled, so rows cannot be
 * selected or clicked. setData replaces both values without notifying the list, so callers call
 * notifyDataSetChanged themselves.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.ui.cells.CaptionValueCell;

import java.util.List;

public class InventoryItemAdapter extends BaseAdapter {

    private Context context;
    private List<Pair<String, String>> items;
    private String title;

    public InventoryItemAdapter(Context context) {
        this.context = context;
    }

    public List<Pair<String, String>> getItems() {
        return items;
    }

    public void setData(String title, List<Pair<String, String>> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getCount() {
        // A null list, as before setData is first called, counts as empty.
        return null == items ? 0 : items.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to CaptionValueCell, which holds because this adapter creates
        // only that view type.
        if (null == convertView) {
            convertView = new CaptionValueCell(context);
        }
        ((CaptionValueCell) convertView).setMultilineValue(true);
        Pair<String, String> pair = getItem(position);
        ((CaptionValueCell) convertView).setTexts(pair.first, pair.second, true);
        return convertView;
    }
}
