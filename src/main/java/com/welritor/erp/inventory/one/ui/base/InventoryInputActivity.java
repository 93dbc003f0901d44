/*
 * Base scanner screen for an inventory bill. It shows a search field, a search button and a list
 * of fixed rows that describe the bill and the session. Each search, whether scanned or typed,
 * goes to the abstract onSearch. A keyword handed back through handleScanResult rebuilds the rows
 * so that a continue row can repeat that search. The row positions live in index fields that
 * refreshRows recomputes, and the inner adapter reads those same fields to decide the cell type
 * and text for each position.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.R;
import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.cells.SettingsDetailCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerHelper;

public abstract class InventoryInputActivity extends ScannerActivity {

    /**
     * Number of list rows, recomputed by refreshRows and returned by the adapter as its count.
     */
    private int itemCount;

    /**
     * Row positions assigned in order by refreshRows; -1 means the row is not shown, and no list
     * position can match -1.
     */
    private int continueIndex;
    private int recordCountIndex;

    private int emptyIndex;
    private int deviceIndex;
    private int hintIndex;

    private int planIndex;
    private int modeIndex;
    private int rangeIndex;
    private int warehouseIndex;
    private int operatorIndex;

    private int helperIndex;

    ScannerInputView searchInput;

    /**
     * Bill details parsed from the launching intent in onCreate and shown in the plan, mode, range
     * and warehouse rows.
     */
    protected InventoryParams billEntity;

    private ListView listView;
    protected BaseAdapter adapter;

    /**
     * Last keyword stored through handleScanResult; it decides whether the continue row exists and
     * what the continue row repeats.
     */
    protected String keyword;

    // The continue row repeats the last search; the device row switches the scanner device
    protected void onRowClick(int position) {
        // Any other position is ignored, and the adapter also marks the other rows as not enabled.
        if (position == continueIndex) {
            disableInputMode();
        } else if (position == deviceIndex) {
            Navigator.switchScannerDevice(this);
        }
    }

    @Override
    protected void onScanData(String data) {
        // Put the scanned text into the field first, search with the raw data, then clear the
        // field and hide the keyboard so the next scan starts from an empty input.
        ScannerHelper.setScanInputData(searchInput, data);
        onSearch(data);
        searchInput.setText("");
        AndroidUtilities.hideKeyboard(searchInput);
    }

    /**
     * Keeps the value as the keyword and rebuilds the rows, which adds the continue row at
     * position 0 when the value is not empty.
     */
    protected void handleScanResult(String value) {
        keyword = value;
        refreshRows();
    }

    protected abstract void onSearch(String keyword);

    protected BaseAdapter enableInputMode() {
        return new InputAdapter(this);
    }

    /**
     * Runs the stored keyword again through onSearch; a null or empty keyword does nothing.
     */
    protected void disableInputMode() {
        if (!TextUtils.isEmpty(keyword)) {
            onSearch(keyword);
        }
    }

    /**
     * Assigns consecutive positions in display order. With no keyword, continue is -1, record
     * count is 0 and operator is 8, for 9 rows. With a keyword, continue is 0, every later row
     * moves down by one and operator is 9, for 10 rows. The adapter must already be set, because
     * the method ends by notifying it.
     */
    protected void refreshRows() {
        itemCount = 0;
        if (TextUtils.isEmpty(keyword)) {
            continueIndex = -1;
        } else {
            continueIndex = itemCount++;
        }
        recordCountIndex = itemCount++;
        emptyIndex = itemCount++;
        deviceIndex = itemCount++;
        hintIndex = itemCount++;

        planIndex = itemCount++;
        modeIndex = itemCount++;
        rangeIndex = itemCount++;
        warehouseIndex = itemCount++;
        operatorIndex = itemCount++;

        // Set to -1 here, so no position is given the helper cell type.
        helperIndex = -1;

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must contain the "inventory_bill_entity" bundle, which is parsed into billEntity
        // before any row can be drawn.
        Bundle bundle = getIntent().getExtras();
        billEntity = new InventoryParams(bundle.getBundle("inventory_bill_entity"));

        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        linearLayout.setBackgroundColor(0xffffffff);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        // Layout stacks, from top to bottom, the action bar, a row with the search field and the
        // search button, and a grey area that holds the list.
        setContentView(linearLayout, actionBar);
        actionBar.setActionBarMenuOnItemClick(new InputMenuItemClickListener(this));
        actionBar.createMenu();
        {
            FrameLayout actionLayout = new FrameLayout(this);
            linearLayout.addView(actionLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

            searchInput = new ScannerInputView(this);
            searchInput.setBaseColor(0xff212121);
            searchInput.setPrimaryColor(getResources().getColor(R.color.theme_primary_text));
            searchInput.setFloatingLabel(0);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            searchInput.setMaxLines(1);
            searchInput.setSingleLine(true);
            searchInput.setHint("扫描或输入检索条件...");
            searchInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The 64dp right margin leaves room for the 56dp-wide search button placed at the
            // right of the same frame.
            actionLayout.addView(searchInput, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 8, 64, 8));

            final ImageButton searchButton = new ImageButton(this);
            searchButton.setImageResource(R.drawable.ic_search_grey600_24dp);
            searchButton.setBackgroundResource(R.drawable.list_selector);
            searchButton.setOnClickListener(new InputSearchClickListener(this));
            actionLayout.addView(searchButton, LayoutHelper.createFrame(56, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 8, 0, 8));
        }
        {
            FrameLayout content = new FrameLayout(this);
            content.setBackgroundColor(0xfff0f0f0);
            linearLayout.addView(content, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

            listView = new ListView(this);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDrawSelectorOnTop(true);
            listView.setSelector(R.drawable.list_selector);
            content.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP, 16, 16, 16, 16));
            listView.setOnItemClickListener(new InputItemClickListener(this));

            // The adapter is created before refreshRows runs, because refreshRows calls
            // notifyDataSetChanged on it.
            adapter = enableInputMode();
            listView.setAdapter(adapter);
        }
        // The search field is registered with the scanner base class before the first row build.
        setSearchInput(searchInput);
        refreshRows();
    }

    /**
     * Builds each row from the activity's index fields, so the rows shift when refreshRows moves
     * those indices.
     */
    private class InputAdapter extends BaseAdapter {
        private Context mContext;

        public InputAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(int i) {
            // Only the device row and the continue row respond to taps; when the keyword is empty,
            // continueIndex is -1 and only the device row does.
            return i == deviceIndex || i == continueIndex;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getItemViewType(int i) {
            // Types are checked in a fixed order. Device is 1, helper is 2, continue and record
            // count share 3, the spacer is 4 and the hint is 5. The plan, mode, range, warehouse
            // and operator rows fall through to 0.
            if (i == deviceIndex) {
                return 1;
            } else if (i == helperIndex) {
                return 2;
            } else if (i == continueIndex || i == recordCountIndex) {
                return 3;
            } else if (i == emptyIndex) {
                return 4;
            } else if (i == hintIndex) {
                return 5;
            }

            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the type values 0 to 5 above, so a recycled view always has the cell
            // class that the cast in getView expects.
            return 6;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            switch (type) {
                // Recycled views are created only when null and then cast by type, which relies on
                // getItemViewType and getViewTypeCount staying in step.
                case 0: {
                    TextDetailCell textDetailCell;
                    if (view == null) {
                        view = new TextDetailCell(mContext);
                        view.setBackgroundColor(0xffffffff);
                    }
                    textDetailCell = (TextDetailCell) view;
                    textDetailCell.setMultilineDetail(true);

                    String title = "";
                    String desc = "";
                    if (i == planIndex) {
                        title = "盘点方案";
                        // Name and number are joined with '#': for example, billName "A" and
                        // billNo "07" give "A#07".
                        desc = String.format("%s#%s", billEntity.billName, billEntity.billNo);
                    } else if (i == modeIndex) {
                        title = "盘点方式";
                        desc = billEntity.modeText;
                    } else if (i == rangeIndex) {
                        title = "盘点范围";
                        desc = String.format("%s#%s", billEntity.scopeName, billEntity.scopeCode);
                    } else if (i == warehouseIndex) {
                        title = "盘点仓库";
                        desc = String.format("%s#%s", billEntity.stockName, billEntity.stockCode);
                    } else if (i == operatorIndex) {
                        title = "当前操作人员";
                        // Operator name and code come from the session cache: for example, name
                        // "N" and code "9" give "N (9)".
                        desc = String.format("%s (%s)", SessionCache.getInstance().operatorName, SessionCache.getInstance().operatorCode);
                    } else {
                        // A type-0 position that matches none of the bill rows gets the cell back
                        // without any text set.
                        return view;
                    }

                    textDetailCell.setTexts(desc, title, true);
                }
                break;
                case 1: {
                    SettingsDetailCell textDetailCell;
                    if (view == null) {
                        view = new SettingsDetailCell(mContext);
                        view.setBackgroundColor(0xffffffff);
                    }
                    textDetailCell = (SettingsDetailCell) view;
                    if (i == deviceIndex) {
                        // Shows the device code held in the session cache; this is the row that
                        // switches the scanner device in onRowClick.
                        String sessionCode = SessionCache.getInstance().deviceCode;
                        textDetailCell.setTextAndValue(sessionCode, "当前盘点机设备编号", true);
                    }
                }
                break;
                case 2: {
                    HelperTextCell helperTextCell;
                    if (view == null) {
                        view = new HelperTextCell(mContext);
                        view.setLayoutParams(LayoutHelper.createList(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                    }
                    helperTextCell = (HelperTextCell) view;
                    if (i == helperIndex) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("小提示");
                        helperTextCell.setText(stringBuilder);
                    }
                }
                break;
                case 3: {
                    TextSettingsCell textCell;
                    if (view == null) {
                        view = new TextSettingsCell(mContext);
                        view.setBackgroundColor(0xffffffff);
                    }
                    textCell = (TextSettingsCell) view;
                    // On the continue row the keyword is on the left and the continue label on the
                    // right, and the label stays empty when there is no keyword.
                    if (i == continueIndex) {
                        String value;
                        if (TextUtils.isEmpty(keyword)) {
                            value = "";
                        } else {
                            value = "继续";
                        }
                        textCell.setTextAndValue(keyword, value, true);
                    } else if (i == recordCountIndex) {
                        // The record count row always shows fixed text.
                        textCell.setTextAndValue("已录入条数", "0条", true);
                    }
                }
                break;
                case 4: {
                    EmptyCell emptyCell;
                    if (view == null) {
                        view = new EmptyCell(mContext);
                    }
                    emptyCell = (EmptyCell) view;
                    // A 16dp blank spacer separates the top rows from the device row.
                    emptyCell.setHeight(AndroidUtilities.dp(16));
                }
                break;
                case 5: {
                    TextInfoPrivacyCell emptyCell;
                    if (view == null) {
                        view = new TextInfoPrivacyCell(mContext);
                    }
                    emptyCell = (TextInfoPrivacyCell) view;
                    if (i == hintIndex) {
                        emptyCell.setText("点击 盘点编号 可以切换盘点机扫描设备类型");
                    }
                }
                break;
            }
            return view;
        }
    }
}
