/*
 * Shows a list of ActionHolder entries as menu rows, with one line of text per entry taken from
 * its title. setItems only swaps the list reference and does not notify, so the caller has to
 * refresh the list view itself. Until a list is set the count is zero, so getItem is not reached.
 * getView reuses a recycled row when one is given and finds its TextView through a holder cached
 * in the view's tag.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.callback.ActionHolder;

import java.util.List;

public class BillMenuAdapter extends BaseAdapter {
    private Context context;
    private List<ActionHolder> items;

    public BillMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ActionHolder> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ActionHolder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            result = inflater.inflate(LayoutIds.lib_list_item_bill_menu, parent, false);
        } else {
            result = convertView;
        }

        // The holder looks up android.R.id.text1 once per inflated row and stores itself as the
        // tag, so recycled rows skip the lookup.
        MenuViewHolders.MenuViewTag viewHolder = MenuViewHolders.getHolder(result);
        ActionHolder item = getItem(position);
        viewHolder.text.setText(item.title);

        return result;
    }

    private static class MenuViewHolders {
        public static MenuViewTag getHolder(View view) {
            MenuViewTag holder = (MenuViewTag) view.getTag();
            if (holder == null) {
                holder = new MenuViewTag();
                holder.text = (TextView) view.findViewById(android.R.id.text1);
                view.setTag(holder);
            }
            return holder;
        }

        public static class MenuViewTag {
            public TextView text;
        }
    }
}
