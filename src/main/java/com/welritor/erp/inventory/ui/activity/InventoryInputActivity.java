/*
 * Provides the entry screen for inventory counting: a search cell at the top and a list of
 * read-only rows showing the current count bill, operator and device. Scans from the scanner
 * framework arrive in onScanData and go to the subclass's onSearch. Typed searches are handed to
 * InventoryInputScannerDelegate. Results come back through handleScanResult, which stores the
 * keyword and rebuilds the rows. updateRows assigns the row indices that InputListAdapter and
 * onRowClick both read, and it calls notifyDataSetChanged, so the adapter must exist before it
 * runs. Between onCreate and onDestroy the activity also listens for scanner-type changes and
 * updates the search cell's input mode.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.ui.cells.ScannerInputCell;
import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.cells.SettingsDetailCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerManager;
import com.welritor.extend.scanner.core.ScannerNotification;

public abstract class InventoryInputActivity extends ScannerActivity implements ScannerNotification.NotificationCenterDelegate {
    private ListView listView;
    protected BaseAdapter adapter;
    private ScannerInputCell scannerInput;
    ScannerInputSearchCell searchCell;
    /**
     * Last search result keyword. When it is non-empty, updateRows adds a "继续" row at the top that
     * repeats that search.
     */
    protected String keyword;
    protected InventoryParams bill;

    /**
     * Row indices are recomputed by updateRows. A value of -1 marks a row that is not shown, which
     * can never equal a list position.
     */
    private int rowCount;
    private int continueRow;
    private int countRow;
    private int spacerRow;
    private int deviceRow;
    private int tipRow;
    private int planRow;
    private int methodRow;
    private int rangeRow;
    private int warehouseRow;
    private int operatorRow;
    private int helpRow;

    /**
     * Only the "CAMERA" scanner type switches the cell into scanner mode. Every other type,
     * including an unknown or null one, leaves the flag false.
     */
    public static void applyScannerType(Context context, ScannerInputSearchCell cell) {
        String scannerType = ScannerManager.getScannerType(context);
        boolean isScannerModel = false;
        if (TextUtils.equals("CAMERA", scannerType)) {
            isScannerModel = true;
        } else if (TextUtils.equals("HID", scannerType)) {

        } else if (TextUtils.equals("SPP", scannerType)) {

        } else if (TextUtils.equals("USB", scannerType)) {

        } else if (TextUtils.equals("OBM", scannerType)) {

        } else if (TextUtils.equals("OBM_SYSTEM", scannerType)) {

        } else if (TextUtils.equals("OBM_7S", scannerType)) {

        }
        cell.setIsScannerModel(isScannerModel);
    }


    protected void onRowClick(int position) {
        // Only the continue and device rows can be clicked, matching InputListAdapter.isEnabled.
        if (position == continueRow) {
            disableInputMode();
        } else if (position == deviceRow) {
            Navigator.openScannerSettings(this);
        }
    }

    @Override
    protected void onScanData(String data) {
        // The scanned text is shown in the search field, searched, and then cleared, so the next
        // scan starts from an empty field.
        ScannerHelper.setScanInputData(scannerInput, data);
        onSearch(data);
        scannerInput.setText("");
        AndroidUtilities.hideKeyboard(scannerInput);
    }

    protected abstract void onSearch(String keyword);

    /**
     * Call this after a search completes. It stores the keyword so the continue row appears and
     * repeats it, then rebuilds the rows.
     */
    protected void handleScanResult(String keyword) {
        this.keyword = keyword;
        updateRows();
    }

    protected BaseAdapter enableInputMode() {
        return new InputListAdapter(this);
    }

    protected void disableInputMode() {
        // Clicking the continue row re-runs the stored keyword. With no keyword nothing happens,
        // and the row is not present anyway.
        if (!TextUtils.isEmpty(keyword)) {
            onSearch(keyword);
        }
    }

    protected void updateRows() {
        // With an empty keyword the rows are count 0, spacer 1, device 2, tip 3, plan 4, method 5,
        // range 6, warehouse 7 and operator 8, nine in all. A keyword inserts the continue row at
        // 0 and shifts the rest down by one, ten in all.
        rowCount = 0;
        if (TextUtils.isEmpty(keyword)) {
            continueRow = -1;
        } else {
            continueRow = rowCount++;
        }
        countRow = rowCount++;

        spacerRow = rowCount++;

        deviceRow = rowCount++;
        tipRow = rowCount++;
        planRow = rowCount++;
        methodRow = rowCount++;
        rangeRow = rowCount++;
        warehouseRow = rowCount++;
        operatorRow = rowCount++;
        // helpRow is always -1, so the help view type is never produced.
        helpRow = -1;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the search cell, which handles the result for its own
        // scan request.
        searchCell.onScannerResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeObserver in onDestroy, so scanner-type changes are only handled while
        // this activity exists.
        ScannerNotification.getInstance().addObserver(this, ScannerNotification.scannerTypeChanged);

        Bundle params = getIntent().getExtras();
        // The bill shown in the plan, method, range and warehouse rows comes from the
        // "inventory_bill_entity" bundle in the launching intent's extras.
        bill = new InventoryParams(params.getBundle("inventory_bill_entity"));

        //创建布局
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        linearLayout.setBackgroundColor(0xffffffff);
        //创建标题栏
        ActionBar topActionBar = new ActionBar(this);

        linearLayout.addView(topActionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(linearLayout, topActionBar);

        //标题栏菜单事件
        topActionBar.setActionBarMenuOnItemClick(new InventoryInputMenuListener(this));
        //标题栏创建菜单
        topActionBar.createMenu();
        //创建输入框
        searchCell = new ScannerInputSearchCell(this);
        searchCell.setInputHint("扫描或输入检索条件...");
        linearLayout.addView(searchCell, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchCell.setDelegate(new InventoryInputScannerDelegate(this));
        //创建行列表
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(0xfff0f0f0);
        linearLayout.addView(container, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //行列表
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.list_selector);
        container.addView(listView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP, 16, 16, 16, 16));
        //行列表事件
        listView.setOnItemClickListener(new InventoryInputItemClickListener(this));
        // The adapter is created before updateRows below, which calls notifyDataSetChanged on it.
        adapter = enableInputMode();
        listView.setAdapter(adapter);
        setInputField(scannerInput);
        // The search cell searches its own typed text, so its field is not handed to setInputField
        // (a second search per entry); onScanData only writes a broadcast scan into it.
        scannerInput = searchCell.inputEditText;
        //初始化数据
        updateRows();
        //修改输入法
        applyScannerType(this, searchCell);
    }

    @Override
    protected void onDestroy() {
        ScannerNotification.getInstance().removeObserver(this, ScannerNotification.scannerTypeChanged);

        super.onDestroy();
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // When the user switches scanner type elsewhere, the search cell's input mode follows
        // without reopening the screen.
        if (id == ScannerNotification.scannerTypeChanged) {
            applyScannerType(this, searchCell);
        }
    }

    /**
     * Renders the rows laid out by updateRows. It reads the outer activity's row indices directly,
     * so any call to updateRows changes what each position shows.
     */
    private class InputListAdapter extends BaseAdapter {

        private Context context;

        public InputListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes from the last updateRows, 9 or 10 rows.
            return rowCount;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            // Only the device and continue rows react to taps. The rest are display-only, which is
            // why areAllItemsEnabled returns false.
            return i == deviceRow || i == continueRow;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view types are 1 for device, 2 for help, 3 for continue and count, 4 for spacer, 5
         * for tip, and 0 for the bill and operator detail rows. This gives six types, matching
         * getViewTypeCount so convertView is only reused between rows of the same cell class.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == deviceRow) {
                return 1;
            } else if (position == helpRow) {
                return 2;
            } else if (position == continueRow || position == countRow) {
                return 3;
            } else if (position == spacerRow) {
                return 4;
            } else if (position == tipRow) {
                return 5;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new TextDetailCell(context);
                    convertView.setBackgroundColor(0xffffffff);
                }
                TextDetailCell textCell = (TextDetailCell) convertView;
                textCell.setMultilineDetail(true);
                String value;
                String key;
                boolean divider;
                if (position == planRow) {
                    // Shows name and number joined with "#", for example bill name "A" and number
                    // "7" give "A#7".
                    value = String.format("%s#%s", bill.billName, bill.billNo);
                    key = "盘点方案";
                } else if (position == methodRow) {
                    value = bill.modeText;
                    key = "盘点方式";
                } else if (position == rangeRow) {
                    value = String.format("%s#%s", bill.scopeName, bill.scopeCode);
                    key = "盘点范围";
                } else if (position == warehouseRow) {
                    value = String.format("%s#%s", bill.stockName, bill.stockCode);
                    key = "盘点仓库";
                } else if (position == operatorRow) {
                    value = String.format("%s (%s)", SessionCache.getInstance().operatorName, SessionCache.getInstance().operatorCode);
                    key = "当前操作人员";
                } else {
                    // A type-0 position that matches none of the detail rows is returned without
                    // setting text.
                    return convertView;
                }
                divider = true;
                textCell.setTexts(value, key, divider);
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new SettingsDetailCell(context);
                    convertView.setBackgroundColor(0xffffffff);
                }
                SettingsDetailCell detailCell = (SettingsDetailCell) convertView;

                if (position == deviceRow) {
                    String value = SessionCache.getInstance().deviceCode;
                    String caption = "当前盘点机设备编号";
                    detailCell.setTextAndValue(value, caption, true);
                }
            } else if (type == 2) {
                if (convertView == null) {
                    convertView = new HelperTextCell(context);
                    convertView.setLayoutParams(LayoutHelper.createList(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                HelperTextCell helperTextCell = (HelperTextCell) convertView;

                if (position == helpRow) {
                    SpannableStringBuilder spanned = new SpannableStringBuilder();
                    spanned.append("小提示");
                    helperTextCell.setText(spanned);
                }
            } else if (type == 3) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                    convertView.setBackgroundColor(0xffffffff);
                }
                TextSettingsCell textCell = (TextSettingsCell) convertView;
                String value;
                String content;
                boolean divider;
                if (position == continueRow) {
                    value = keyword;
                    // The "继续" caption appears next to the stored keyword only when there is a
                    // keyword.
                    content = TextUtils.isEmpty(value) ? "" : "继续";
                    divider = true;
                } else if (position == countRow) {
                    // The count row shows the label "已录入条数" with the literal "0条" as its value.
                    // Note that the label is passed in the value variable here.
                    content = "0条";
                    value = "已录入条数";
                    divider = true;
                } else {
                    return convertView;
                }
                textCell.setTextAndValue(value, content, divider);
            } else if (type == 4) {
                if (convertView == null) {
                    convertView = new EmptyCell(context);
                }
                EmptyCell emptyCell = (EmptyCell) convertView;
                // The spacer gives a fixed 16dp gap between the count rows and the device and bill
                // rows.
                emptyCell.setHeight(AndroidUtilities.dp(16));
            } else if (type == 5) {
                if (convertView == null) {
                    convertView = new TextInfoPrivacyCell(context);
                }
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) convertView;
                if (position == tipRow) {
                    cell.setText("点击 盘点编号 可以切换盘点机扫描设备类型");
                }
            }
            return convertView;
        }
    }

}
