/*
 * Flattens an ordered map of section names to DataItem lists into one item list plus section start
 * positions for a section adapter. Items render in two row layouts: type 1 shows title and value,
 * other types show only the title. While building, it captures the unit price from the "单价" item
 * of the "商品价格" section, which the fragment requires before completing a selection.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelloutGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<DataItem> items;
    /**
     * Null until a build finds a price; reset on every build.
     */
    private String unitPrice;

    public SelloutGoodsAdapter(Context context) {
        this.context = context;
    }

    private View createNormalView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater li = LayoutInflater.from(context);
            final View view = li.inflate(LayoutIds.hy_list_item_dataselect_sellorder_goods, parent, false);
            convertView = view;
        }
        return convertView;
    }

    private View createPriceView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater li = LayoutInflater.from(context);
            final View view = li.inflate(LayoutIds.hy_list_item_dataselect_sellorder_goods_price, parent, false);
            convertView = view;
        }
        return convertView;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Each section starts at the item count before its items are added. Example: sections A with 2
     * items and B with 3 give starts 0 and 2 and 5 items in all. Sections follow the map's
     * iteration order, and if several "单价" items exist the last one wins. A null map gives no
     * items or sections.
     */
    public BaseSectionAdapter.Section[] buildSections(HashMap<String, List<DataItem>> sectionDatas) {
        items = new ArrayList<>();
        List<BaseSectionAdapter.Section> sections = new ArrayList<>();
        this.unitPrice = null;
        if (sectionDatas != null) {
            for (Map.Entry<String, List<DataItem>> section : sectionDatas.entrySet()) {
                final int position = items.size();
                sections.add(new BaseSectionAdapter.Section(position, section.getKey()));
                items.addAll(section.getValue());

                if (TextUtils.equals("商品价格", section.getKey()) && section.getValue() != null) {
                    for (DataItem dataItem : section.getValue()) {
                        if (TextUtils.equals("单价", dataItem.title)) {
                            unitPrice = dataItem.value;
                        }
                    }
                }
            }
        }
        return sections.toArray(new BaseSectionAdapter.Section[0]);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range of itemType values, since getItemViewType returns itemType
        // directly.
        return 2;
    }

    @Override
    public int getCount() {
        // items stays null until the first build, so the list shows nothing before then.
        return items == null ? 0 : items.size();
    }

    @Override
    public DataItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        // The list only recycles views of the same type, so convertView already has the matching
        // layout.
        if (type == 1) {
            view = createPriceView(position, convertView, parent);
        } else {
            view = createNormalView(position, convertView, parent);
        }
        DataItem item = getItem(position);

        ViewHolderHelper.ViewHolder holder = ViewHolderHelper.getViewHolder(view, type);
        holder.titleView.setText(item.title);
        if (type == 1) {
            holder.valueView.setText(item.value);
        }
        return view;
    }

    public static class ViewHolderHelper {

        public static class ViewHolder {
            public TextView titleView;
            public TextView valueView;
        }

        /**
         * Caches the holder on the view tag and looks up valueView only for type 1. Both row
         * layouts must contain android.R.id.text1, and the price layout also android.R.id.text2.
         */
        public static ViewHolder getViewHolder(View view, int type) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();

                holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                if (type == 1) {
                    holder.valueView = (TextView) view.findViewById(android.R.id.text2);
                }
                view.setTag(holder);
            }
            return holder;
        }
    }

}
