/*
 * A settings list screen with a header row and one switch row that toggles the bill card preview
 * tip stored by BillPreviewTipPrefs. resetItems assigns row positions and refreshes the list. The
 * adapter maps those positions to view types and cells, and clicking the switch row flips the
 * preference and redraws.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.erp.library.ui.base.BaseListActivity;

public class BillSettingActivity extends BaseListActivity {

    /**
     * Row positions are handed out in order by resetItems; getCount and getItemViewType read them.
     */
    private int itemCount = 0;
    private int headerPosition;
    private int checkPosition;
    private SettingAdapter adapter;

    /**
     * Gives the header position 0 and the switch position 1, leaving itemCount at 2. It then
     * redraws so the switch shows the stored preference.
     */
    private void resetItems() {
        itemCount = 0;
        headerPosition = itemCount++;

        checkPosition = itemCount++;

        adapter.notifyDataSetChanged();
    }

    class SettingAdapter extends BaseFragmentAdapter {

        private Context context;

        public SettingAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Only the switch row reacts to clicks; the header does not.
         */
        @Override
        public boolean isEnabled(int position) {
            return position == checkPosition;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each branch reuses the recycled view when one is given. The view type keeps cells of
            // different classes from being swapped.
            int type = getItemViewType(position);

            if (type == 0) {
                if (view == null) {
                    view = new HeaderCell(context);
                }
                HeaderCell cell = (HeaderCell) view;
                if (position == headerPosition) {
                    cell.setText("个性化");
                }
            } else if (type == 1) {
                if (view == null) {
                    view = new TextCheckCell(context);
                }
                TextCheckCell cell = (TextCheckCell) view;
                if (position == checkPosition) {
                    // The checked state is read from preferences on every bind, so a redraw after
                    // toggling shows the new value.
                    cell.setTextAndCheck("开启单据卡片提示", BillPreviewTipPrefs.isPreviewTipEnabled(context), true);
                }
            } else if (type == 2) {
                if (view == null) {
                    view = new ShadowSectionCell(context);
                }
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for the header and 1 for the switch; any other position gets 2 and draws a
            // shadow section.
            if (position == headerPosition) {
                return 0;
            } else if (position == checkPosition) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getMyActionBar();
        setActionBarTitle(actionBar, "单据设置");
        actionBar.setActionBarMenuOnItemClick(new BillSettingMenuListener(this));

        // The adapter must exist before resetItems, which calls notifyDataSetChanged on it.
        getListView().setAdapter(adapter = new SettingAdapter(this));

        resetItems();
    }

    @Override
    protected void onItemSelected(int position) {
        // Flips the stored preference, then resets so the switch redraws with the new value.
        if (position == checkPosition) {
            BillPreviewTipPrefs.togglePreviewTip(this);

            resetItems();
        }
    }
}
