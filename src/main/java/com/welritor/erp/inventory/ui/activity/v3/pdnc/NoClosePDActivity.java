/*
 * Runs a stock-count screen that looks up goods and passes the chosen item on to a confirm screen.
 * onCreate reads the bill, an optional preset filter and extra selection data from the intent. It
 * then builds an action bar, a search cell and a list backed by PdItemAdapter, lays out the rows
 * and, if a preset filter exists, searches at once. A scan or the continue row calls
 * searchMateriel, which opens the selection screen under request 100; a successful pick there
 * opens the confirm screen under request 0, whose outcome decides whether this activity finishes.
 * Row indices are shared state: updateRows rewrites them, and the adapter reads them for count,
 * view type, enabling and content.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.app.Activity;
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
import android.widget.Toast;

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
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.InventoryInputActivity;
import com.welritor.erp.inventory.ui.activity.InventoryPDConfirmActivity;
import com.welritor.erp.inventory.ui.cells.ScannerInputCell;
import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.cells.SettingsDetailCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerNotification;

public class NoClosePDActivity extends ScannerActivity implements ScannerNotification.NotificationCenterDelegate {

    /**
     * Bill parameters parsed from the launching intent in onCreate, then turned back into a bundle
     * for both the selection and the confirm intents.
     */
    protected InventoryParams billEntity;

    private ScannerInputCell scanInputCell;

    /**
     * Code returned by the confirm screen; when it is non-empty, updateRows adds the continue and
     * spacer rows, and the continue row displays it.
     */
    protected String selectedCode;

    private ListView listView;
    protected BaseAdapter adapter;

    /**
     * Row indices set by updateRows; getCount, getItemViewType, isEnabled and getView compare
     * positions against them, so they must be assigned before the list is drawn.
     */
    private int rowCount;

    private int planRow;
    private int modeRow;
    private int rangeRow;
    private int warehouseRow;
    private int deviceRow;
    private int operatorRow;
    private int continueRow;
    private int spacerRow;

    private int tipRow;
    private int privacyRow;

    /**
     * Material type sent with both the selection and the confirm requests; nothing in this class
     * changes it from "1".
     */
    private String materielType = "1";
    /**
     * Preset search text from INPUT_FILTER; when set, onCreate searches at once, and a cancel from
     * the selection or confirm screen finishes this activity instead of leaving it open.
     */
    private String inputFilter = null;
    private boolean inputFilterAnd;

    ScannerInputSearchCell searchCell;

    /**
     * Extra bundle copied unchanged from the launching intent to the selection screen, and only
     * when the intent carried it.
     */
    private Bundle customSelectData;

    /**
     * Opens the selection screen with the filter text, the bill and the stored select switch; an
     * empty filter only shows a toast asking for a scan or input and launches nothing. The and
     * flag becomes the AND or OR filter type, and request code 100 routes the reply to the
     * matching case in onActivityResult.
     */
    protected void searchMateriel(String filterText, boolean and) {
        if (TextUtils.isEmpty(filterText)) {
            Toast.makeText(NoClosePDActivity.this, "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(NoClosePDActivity.this, NoClosePDMaterielSelectActivity.class);
        Bundle extras = new Bundle();
        extras.putString("cookie_key", "facade_app");
        extras.putBundle("inventory_bill_entity", billEntity.toBundle());
        extras.putString("select_input", filterText);
        extras.putString("INPUTFILTERTYPE", (and ? "AND" : "OR"));
        extras.putString("select_querytype", "GetInventoryMaterielDataSelect");
        extras.putString("select_materiel_type", materielType);
        extras.putString("select_materiel_switch", SettingStore.getInventoryMaterielSelectSwitch(NoClosePDActivity.this));
        if (null != customSelectData) {
            extras.putBundle("DATA_SELECT_CUSTOM_OTHER", customSelectData);
        }
        intent.putExtras(extras);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles the only two rows isEnabled allows: the continue row re-runs the search for
     * selectedCode, and the device row opens the scanner settings.
     */
    protected void onRowClicked(int position) {
        if (position == continueRow) {
            disableInputMode();
        } else if (position == deviceRow) {
            Navigator.openScannerSettings(NoClosePDActivity.this);
        }
    }

    @Override
    protected void onScanData(String scanData) {
        ScannerHelper.setScanInputData(scanInputCell, scanData);
        searchMateriel(scanData, false);

        scanInputCell.setText("");
        AndroidUtilities.hideKeyboard(scanInputCell);
    }

    /**
     * Stores the code and rebuilds the rows; a non-empty code shifts the device row, for example,
     * from index 0 to 2.
     */
    protected void handleScanResult(String result) {
        this.selectedCode = result;
        updateRows();
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == ScannerNotification.scannerTypeChanged) {
            InventoryInputActivity.applyScannerType(NoClosePDActivity.this, searchCell);
        }
    }

    /**
     * Holds no data of its own: every row is described by the activity's index fields, and each
     * position maps to one of six view types.
     */
    private class PdItemAdapter extends BaseAdapter {
        private Context mContext;

        public PdItemAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes ListView ask isEnabled for each row.
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            // With continueRow at -1, no real position matches it, so only the device row is
            // clickable.
            return i == deviceRow || i == continueRow;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView when given; because getViewTypeCount keeps the types apart, a
         * recycled view has the class created for its type. Type 0 fills a title and a multiline
         * detail from billEntity or the session.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            int type = getItemViewType(position);
            if (type == 0) {
                if (view == null) {
                    view = new TextDetailCell(mContext);
                    view.setBackgroundColor(0xFFFFFFFF);
                }
                TextDetailCell textCell = (TextDetailCell) view;
                textCell.setMultilineDetail(true);
                String titleText;
                String openText;
                if (position == planRow) {
                    titleText = "盘点方案";
                    // Plan, range and warehouse rows show name#code, so a name "A" with code "01"
                    // gives "A#01".
                    openText = String.format("%s#%s", billEntity.billName, billEntity.billNo);
                } else if (position == modeRow) {
                    titleText = "盘点方式";
                    openText = billEntity.modeText;
                } else if (position == rangeRow) {
                    titleText = "盘点范围";
                    openText = String.format("%s#%s", billEntity.scopeName, billEntity.scopeCode);
                } else if (position == warehouseRow) {
                    titleText = "盘点仓库";
                    openText = String.format("%s#%s", billEntity.stockName, billEntity.stockCode);
                } else if (position == operatorRow) {
                    titleText = "当前操作人员";
                    openText = String.format("%s (%s)", SessionCache.getInstance().operatorName, SessionCache.getInstance().operatorCode);
                } else {
                    // A type-0 position that is none of the five info rows is returned without
                    // filling.
                    return view;
                }
                textCell.setTexts(openText, titleText, true);
            } else if (type == 1) {
                if (view == null) {
                    view = new SettingsDetailCell(mContext);
                    view.setBackgroundColor(0xFFFFFFFF);
                }
                SettingsDetailCell textCell = (SettingsDetailCell) view;
                if (position == deviceRow) {
                    textCell.setTextAndValue(SessionCache.getInstance().deviceCode, "当前盘点机设备编号", true);
                }
            } else if (type == 2) {
                if (view == null) {
                    view = new HelperTextCell(mContext);
                    view.setLayoutParams(LayoutHelper.createList(-1, -2.0f));
                }
                HelperTextCell helperCell = (HelperTextCell) view;
                // tipRow is always -1 after updateRows, so this helper text is never bound to a
                // real position.
                if (position == tipRow) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("小提示");
                    helperCell.setText(spannableStringBuilder);
                }
            } else if (type == 3) {
                if (view == null) {
                    view = new TextSettingsCell(mContext);
                    view.setBackgroundColor(0xFFFFFFFF);
                }
                TextSettingsCell textSettingsCell = (TextSettingsCell) view;
                if (position == continueRow) {
                    String text = selectedCode;
                    // The continue label is left blank when no code is held.
                    String subText = TextUtils.isEmpty(text) ? "" : "继续";
                    textSettingsCell.setTextAndValue(text, subText, true);
                }
            } else if (type == 4) {
                if (view == null) {
                    view = new EmptyCell(mContext);
                }
                ((EmptyCell) view).setHeight(AndroidUtilities.dp(16));
            } else if (type == 5) {
                if (view == null) {
                    view = new TextInfoPrivacyCell(mContext);
                }
                TextInfoPrivacyCell privacyCell = (TextInfoPrivacyCell) view;
                if (position == privacyRow) {
                    privacyCell.setText("点击 盘点编号 可以切换盘点机扫描设备类型");
                }
            }
            return view;
        }

        @Override
        public int getItemViewType(int i) {
            // Checks run in order: device, tip, continue, spacer, privacy; any other position is
            // an info row of type 0.
            if (i == deviceRow) {
                return 1;
            }
            if (i == tipRow) {
                return 2;
            }
            if (i == continueRow) {
                return 3;
            }
            if (i == spacerRow) {
                return 4;
            }
            return i == privacyRow ? 5 : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover types 0 to 5 from getItemViewType so ListView recycles views per type.
            return 6;
        }
    }

    /**
     * Builds the list adapter; onCreate assigns the result to adapter before updateRows, which
     * calls notifyDataSetChanged on it.
     */
    protected BaseAdapter enableInputMode() {
        return new PdItemAdapter(NoClosePDActivity.this);
    }

    /**
     * Re-runs the search for the stored code with OR matching, and does nothing while no code is
     * stored.
     */
    protected void disableInputMode() {
        if (!TextUtils.isEmpty(selectedCode)) {
            searchMateriel(selectedCode, false);
        }
    }

    /**
     * Recomputes row indices from zero in display order. Without a code: device 0, privacy 1, plan
     * 2, mode 3, range 4, warehouse 5, operator 6, and rowCount 7. With a code, continue and
     * spacer take 0 and 1 and every later row moves down by two, giving rowCount 9.
     */
    protected void updateRows() {
        rowCount = 0;
        if (TextUtils.isEmpty(selectedCode)) {
            continueRow = -1;
        } else {
            continueRow = rowCount++;
            spacerRow = rowCount++;
        }

        deviceRow = rowCount++;
        privacyRow = rowCount++;

        planRow = rowCount++;
        modeRow = rowCount++;
        rangeRow = rowCount++;
        warehouseRow = rowCount++;
        operatorRow = rowCount++;

        tipRow = -1;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                // A confirmed count stores the returned RESULT string, reports OK to the caller
                // and finishes.
                if (resultCode == Activity.RESULT_OK) {
                    handleScanResult(data.getStringExtra("RESULT"));
                    setResult(Activity.RESULT_OK);
                } else {
                    // On cancel without a preset filter the user stays here to search again; with
                    // one, the cancel is passed up and the activity finishes.
                    if (TextUtils.isEmpty(inputFilter)) {
                        return;
                    }
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
            break;
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    // Forwards the bill, the selected material and at most one of batch number or
                    // serial data; if both extras are present, the batch number wins.
                    Intent intent = new Intent(NoClosePDActivity.this, InventoryPDConfirmActivity.class);
                    intent.putExtra("inventory_bill_entity", billEntity.toBundle());
                    intent.putExtra("inventory_material", data.getBundleExtra("materiel_select_data"));
                    if (data.hasExtra("batch_no_select_data")) {
                        intent.putExtra("inventory_batch_no", data.getStringExtra("batch_no_select_data"));
                    }else if (data.hasExtra("sn_select_data")) {
                        intent.putExtra("inventory_sn", data.getBundleExtra("sn_select_data"));
                    }
                    intent.putExtra("inventory_select_type", materielType);

                    // Request 0 sends the confirm screen's reply to case 0 above.
                    startActivityForResult(intent, 0);
                } else {
                    if (TextUtils.isEmpty(inputFilter)) {
                        return;
                    }
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScannerNotification.getInstance().addObserver(NoClosePDActivity.this, ScannerNotification.scannerTypeChanged);

        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so this activity must be started with extras.
        billEntity = InventoryParams.fromBillEntity(extras);

        if (extras.containsKey("INPUT_FILTER")) {
            inputFilter = extras.getString("INPUT_FILTER");
            // Match type defaults to AND when INPUT_FILTER_TYPE is absent.
            inputFilterAnd = extras.getBoolean("INPUT_FILTER_TYPE", true);
        }

        if (extras.containsKey("DATA_SELECT_CUSTOM_OTHER")) {
            customSelectData = extras.getBundle("DATA_SELECT_CUSTOM_OTHER");
        }

        final LinearLayout layout = new ActionBarLayout.LinearLayoutContainer(this);
        layout.setBackgroundColor(0xffffffff);

        //actionbar
        ActionBar actionBar = new ActionBar(this);
        layout.addView(actionBar, LayoutHelper.createLinear(-1, -2));
        setContentView(layout, actionBar);
        {
            //menu
            final MenuFinishListener menuFinishListener = new MenuFinishListener(NoClosePDActivity.this);
            actionBar.setActionBarMenuOnItemClick(menuFinishListener);
            //title
            actionBar.setTitle(extras.getString("PD_TITLE", "盘点"));
            //menu
            actionBar.createMenu();
        }

        {
            searchCell = new ScannerInputSearchCell(NoClosePDActivity.this);
            searchCell.setInputHint("扫描或输入检索条件...");
            layout.addView(searchCell, LayoutHelper.createLinear(-1, -2));
            searchCell.setDelegate(new ScannerDelegate(NoClosePDActivity.this));
        }

        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(0xfff0f0f0);
        layout.addView(container, LayoutHelper.createLinear(-1, -1));

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.list_selector);
        // A 16dp margin on each side lets the grey container show around the list.
        container.addView(listView, LayoutHelper.createFrame(-1, -1.0f, Gravity.TOP, 16, 16, 16, 16));
        listView.setOnItemClickListener(new ItemClickListener(NoClosePDActivity.this));
        // The adapter must be set before updateRows below calls notifyDataSetChanged.
        adapter = enableInputMode();
        listView.setAdapter(adapter);

        setInputField(scanInputCell);
        // The search cell searches its own typed text, so its field is not handed to setInputField
        // (a second search per entry); onScanData only writes a broadcast scan into it.
        scanInputCell = searchCell.inputEditText;
        // Rows are laid out before any search, so the info rows show while the selection screen
        // opens.
        updateRows();

        InventoryInputActivity.applyScannerType(NoClosePDActivity.this, searchCell);
        // A preset filter starts the search immediately, using the match type read from the
        // intent.
        if (!TextUtils.isEmpty(inputFilter)) {
            searchMateriel(inputFilter, inputFilterAnd);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so the notification center no longer calls didReceivedNotification on a
        // destroyed activity.
        ScannerNotification.getInstance().removeObserver(NoClosePDActivity.this, ScannerNotification.scannerTypeChanged);
        super.onDestroy();
    }
}
