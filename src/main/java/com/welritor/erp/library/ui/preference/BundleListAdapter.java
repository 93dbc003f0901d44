/*
 * List adapter that shows each Bundle as a two-line single-choice row, reading its TITLE and
 * SUBTITLE strings. Callers replace the whole list through setItems, which tells the list view to
 * redraw, and a null list is shown as empty. Row views are reused and keep a cached holder in
 * their tag, so child lookups happen once per view.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;

import java.util.List;

public class BundleListAdapter extends BaseAdapter {
    private Context context;
    private List<Bundle> items;

    public BundleListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Bundle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Bundle getItem(int i) {
        // There is no null check here, because this is only called with positions below getCount,
        // which is zero while items is null.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(LayoutIds.simple_list_item_single_choice, viewGroup, false);
        }
        ViewHolderHelper.ViewHolder holder = ViewHolderHelper.getHolder(view);

        Bundle value = getItem(i);
        // Missing keys fall back to an empty string, so a recycled row never keeps old text.
        holder.titleView.setText(value.getString("TITLE", ""));
        holder.subtitleView.setText(value.getString("SUBTITLE", ""));

        return view;
    }

    private static class ViewHolderHelper {
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
                view.setTag(holder);
            }
            return holder;
        }

        public static class ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
        }
    }
}
