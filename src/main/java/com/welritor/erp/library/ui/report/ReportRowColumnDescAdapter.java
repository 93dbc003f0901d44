/*
 * Shows a list of caption and text pairs as CaptionValueCell rows. bindData replaces the whole
 * list and refreshes the view. Every row reports itself disabled, so the list is display-only and
 * its rows cannot be clicked or selected.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.ui.cells.CaptionValueCell;

import java.util.ArrayList;

public class ReportRowColumnDescAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ReportDescItem> items = new ArrayList<>();

    public ReportRowColumnDescAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list appear
     * only after bindData is called again.
     */
    public void bindData(ArrayList<ReportDescItem> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ReportDescItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items across bindData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycles any convertView as a CaptionValueCell, which is valid because this adapter
        // only ever creates that view type.
        if (view == null) {
            view = new CaptionValueCell(context, true);
        }
        CaptionValueCell captionValueCell2 = (CaptionValueCell) view;
        ReportDescItem item = getItem(position);
        captionValueCell2.setTexts(item.caption, item.text, true);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public static class ReportDescItem {
        public String caption;
        public CharSequence text;

        /**
         * text is declared as CharSequence although the constructor takes a String, so styled text
         * can be assigned to the field directly.
         */
        public ReportDescItem(String caption, String text) {
            this.caption = caption;
            this.text = text;
        }
    }
}
