/*
 * Lists menu entries with a favorite checkbox, either flat or grouped by initial letter. setItems
 * refills the list and, when grouped, returns Section objects whose firstPosition values index
 * this adapter's items, ready for setSections on a BaseSectionAdapter wrapper. Checkbox clicks
 * reach onItemChecked through CheckedClickListener and are passed on to the registered
 * OnItemCheckedListener.
 */
package com.welritor.erp.library.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.InitialIndexUtils;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.components.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuFavoriteAdapter extends BaseAdapter {

    private Context context;

    private final List<MenuModel> items = new ArrayList<>();
    private boolean grouped = true;

    public interface OnItemCheckedListener {
        /**
         * checked is 1 or 0, taken from the item's stored isfavorite flag.
         */
        void onChecked(MenuModel item, int checked);
    }

    private OnItemCheckedListener checkListener;

    public MenuFavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * An item already marked favorite is not reported when it is checked. Every other click
     * reports the item with its current isfavorite value rather than the new checkbox state, and
     * the item itself is not changed here.
     */
    void onItemChecked(int index, boolean checked) {
        MenuModel item = items.get(index);
        if (item.isfavorite && checked) {
            return;
        }
        if (checkListener != null) {
            checkListener.onChecked(item, (item.isfavorite ? 1 : 0));
        }
    }

    private BaseSectionAdapter.Section[] groupByLetter(List<MenuModel> data) {
        final List<BaseSectionAdapter.Section> sections = new ArrayList<>();
        // Groups are appended to items in the map's iteration order, and each section starts at
        // the size items had before its append; for groups of 2 and 3 items the sections start at
        // 0 and 2.
        Map<Character, List<MenuModel>> groups = InitialIndexUtils.groupMenusByInitial(data);
        for (Map.Entry<Character, List<MenuModel>> entry : groups.entrySet()) {
            final Character g = entry.getKey();
            final List<MenuModel> gObjs = entry.getValue();
            final int p = items.size();

            items.addAll(gObjs);
            // Empty groups add no items and so get no section.
            if (items.size() - p > 0) {
                sections.add(new BaseSectionAdapter.Section(p, g.toString()));
            }
        }

        return sections.toArray(new BaseSectionAdapter.Section[sections.size()]);
    }

    public void setCheckListener(OnItemCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * items is cleared first, and null data leaves it empty. Flat mode and null data both return
     * an empty section array.
     */
    public BaseSectionAdapter.Section[] setItems(List<MenuModel> data, boolean grouped) {
        this.grouped = grouped;
        items.clear();
        if (data != null) {
            if (this.grouped) {
                return groupByLetter(data);
            } else {
                items.addAll(data);
            }
        }
        return new BaseSectionAdapter.Section[]{};
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.list_item_menu_favorite, parent, false);
        }
        MenuViewHolderFactory.MenuViewHolder holder = MenuViewHolderFactory.getHolder(view);
        MenuModel item = getItem(position);

        holder.titleView.setText(item.name);

        // Rows with menutype 0 get no checkbox, and the listener is cleared so a recycled view
        // does not report clicks for this row.
        if (item.menutype == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // CheckedClickListener reads this position tag back. The checked state is redrawn from
            // isfavorite on each bind.
            holder.checkBox.setTag(position);

            boolean checked = item.isfavorite;
            holder.checkBox.setChecked(checked);
            holder.checkBox.setOnClickListener(new CheckedClickListener(this));
        }

        return view;
    }

    private static class MenuViewHolderFactory {
        public static MenuViewHolder getHolder(View view) {
            MenuViewHolder holder = (MenuViewHolder) view.getTag();
            if (holder == null) {
                holder = new MenuViewHolder();
                view.setTag(holder);

                holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                holder.checkBox = (CheckableLinearLayout) view.findViewById(android.R.id.checkbox);
            }
            return holder;
        }

        public static class MenuViewHolder {
            public TextView titleView;
            public CheckableLinearLayout checkBox;
        }
    }
}
