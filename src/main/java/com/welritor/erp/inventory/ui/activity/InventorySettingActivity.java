/*
 * Shows the stocktake personal settings as a ListView built in code below an action bar. onCreate
 * assembles the layout and attaches SettingsAdapter, then calls assignRowIndexes, which numbers
 * the nine rows and refreshes the list. Four switch rows read their on/off state from SettingStore
 * on each bind, and each is followed by a hint row explaining it. A final row is labelled for
 * keyboard height. Clicks go to InventorySettingItemClick. The switch and keyboard-height row
 * indices are package-private, while the hint row indices are private.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.R;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;

public class InventorySettingActivity extends LibDarkActionBarActivity {

    private ListView settingsList;
    private SettingsAdapter adapter;

    /**
     * Row indices assigned by assignRowIndexes; the adapter compares positions against them.
     */
    private int rowCount;
    int defaultQuantityRow;
    private int defaultQuantityHintRow;
    int autoSubmitRow;
    private int autoSubmitHintRow;
    int highlightRow;
    private int highlightHintRow;
    int keyboardHeightRow;
    int physicalKeyboardRow;
    private int physicalKeyboardHintRow;

    /**
     * Uses a fixed order that gives rowCount 9, with keyboard height last after the physical
     * keyboard hint; it must run after the adapter exists, since it notifies it.
     */
    final void assignRowIndexes() {
        rowCount = 0;
        defaultQuantityRow = rowCount++;
        defaultQuantityHintRow = rowCount++;
        autoSubmitRow = rowCount++;
        autoSubmitHintRow = rowCount++;
        highlightRow = rowCount++;
        highlightHintRow = rowCount++;
        physicalKeyboardRow = rowCount++;
        physicalKeyboardHintRow = rowCount++;
        keyboardHeightRow = rowCount++;

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container stacks the action bar above a frame that holds the list.
        LinearLayout linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(linearLayoutContainer, actionBar);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(-986896);
        linearLayoutContainer.addView(frameLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        actionBar.setTitle("个性化设置");
        actionBar.setActionBarMenuOnItemClick(new InventorySettingBackClick(this));

        settingsList = new ListView(this);
        settingsList.setDivider(null);
        settingsList.setDividerHeight(0);
        settingsList.setVerticalScrollBarEnabled(false);
        settingsList.setDrawSelectorOnTop(true);
        settingsList.setSelector(R.drawable.list_selector);
        // The list fills the frame below the action bar.
        frameLayout.addView(settingsList, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
        settingsList.setOnItemClickListener(new InventorySettingItemClick(this));

        adapter = new SettingsAdapter(this);
        settingsList.setAdapter(adapter);

        // Rows are numbered last, once the adapter is attached.
        assignRowIndexes();
    }

    /**
     * Serves three row kinds, switch, hint and keyboard height, chosen by comparing the position
     * with the outer row indices.
     */
    class SettingsAdapter extends BaseAdapter {
        private Context context;

        public SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Hint rows are not selectable, so not all items are enabled.
            return false;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a switch, 1 a hint and 2 keyboard height; ListView recycles convertView
            // only within a type, so the casts in getView hold.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == defaultQuantityHintRow
                    || position == autoSubmitHintRow
                    || position == highlightHintRow
                    || position == physicalKeyboardHintRow) {
                return 1;
            } else if (position == keyboardHeightRow) {
                return 2;
            }
            return 0;
        }

        @Override
        public boolean isEnabled(int i) {
            // Only the four switches and the keyboard height row take clicks.
            return i == defaultQuantityRow
                    || i == autoSubmitRow
                    || i == highlightRow
                    || i == physicalKeyboardRow
                    || i == keyboardHeightRow;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 1) {
                if (convertView == null) {
                    convertView = new TextInfoPrivacyCell(context);
                }
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) convertView;
                String text;
                if (position == defaultQuantityHintRow) {
                    // Each hint text describes the switch directly above it.
                    text = "在盘点商品数量时，如果打开开关，则盘点数量界面默认为1。如果关闭开关，则盘点数量界面默认为0，需要手动输入实际的盘点数量。";
                } else if (position == autoSubmitHintRow) {
                    text = "在盘点商品数量时，如果打开开关，则会打开盘点数量默认为1开关，" +
                            "并且盘点数量确认时将自动提交更新到服务器。如果关闭开关，则手动操作。";
                } else if (position == highlightHintRow) {
                    text = "在串号和批号盘点商品数量时有效。如果打开开关，则商品特殊数据如批号、串号等置顶高亮显示。如果关闭开关，则反之。";
                } else if (position == physicalKeyboardHintRow) {
                    text = "在盘点商品数量时，如果打开开关，则会自动隐藏虚拟键盘，启用物理键盘。如果关闭开关，则显示虚拟键盘，禁用物理键盘。";
                } else {
                    return convertView;
                }
                cell.setText(text);
            } else if (type == 0) {
                if (convertView == null) {
                    convertView = new TextCheckCell(context);
                    convertView.setBackgroundColor(Color.WHITE);
                }
                TextCheckCell cell = (TextCheckCell) convertView;
                String name = "";
                boolean enabled = false;
                if (position == defaultQuantityRow) {
                    name = "盘点数量默认为1";
                    // Switch state is read fresh from SettingStore at each bind, so a refresh
                    // after a change shows the stored value.
                    enabled = SettingStore.isPdConfirmDefaultIsOne(context);
                } else if (position == autoSubmitRow) {
                    name = "盘点数量自动提交更新";
                    enabled = SettingStore.isPdAutoConfirm(context);
                } else if (position == highlightRow) {
                    name = "盘点商品特殊数据置顶、高亮显示";
                    enabled = SettingStore.isPdSpecialRow(context);
                } else if (position == physicalKeyboardRow) {
                    name = "盘点使用物理键盘";
                    enabled = SettingStore.isPdUsePhysicalKeyboard(context);
                } else {
                    return convertView;
                }
                cell.setTextAndCheck(name, enabled, true);
            } else if (type == 2) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                    convertView.setBackgroundColor(Color.WHITE);
                }
                TextSettingsCell cell = (TextSettingsCell) convertView;
                // This row shows only a label and an icon, with no stored value.
                String name = "盘点键盘高度";
                cell.setTextAndIcon(name, 2131231111, false);
            }
            return convertView;
        }
    }


}
