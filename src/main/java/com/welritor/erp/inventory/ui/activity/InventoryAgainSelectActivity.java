/*
 * Provides a search-and-select screen for re-counting the items of one inventory bill. Launch
 * extras supply the session, the account and the bill, and optionally a fixed query in INPUTINFO.
 * onCreate first asks the facade for the materiel select type. loadPage then sends paged
 * InventoryAgainDataSelect requests through ApiDataLoader, and bindResult feeds the returned table
 * into ResultAdapter. A search opens a fresh instance of this activity with the query. Tapping a
 * row opens InventoryAgainRefreshSelectActivity, and its result is merged back into that row in
 * onActivityResult. The StreamStatus methods report the loader's state to the adapter.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction2;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.R;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.settings.ColorPalette;
import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainRefreshSelectActivity;
import com.welritor.erp.inventory.ui.cells.InventoryAgainDataSelectCell;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;
import com.welritor.erp.library.ui.components.DataSelectAdapter;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.text.SpanUtils;
import com.welritor.extend.scanner.core.ScannerHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InventoryAgainSelectActivity extends ScannerActivity implements StreamStatus {
    /**
     * Created in onCreate with the cookie from the extras; every StreamStatus method checks it for
     * null, so they are safe to call before then.
     */
    ApiDataLoader loader;
    /**
     * Sent as PAGEFILTER only for pages after the first; null or empty is sent as an empty string.
     */
    protected String pageFilter;
    int requestCount = 0;
    /**
     * Holds the page last requested by loadPage; streamFirstLoad counts both 0 (nothing loaded
     * yet) and 1 as the first load.
     */
    int pageIndex = 0;
    protected ResultAdapter adapter;
    // "*" stands for an unrestricted search
    private String inputInfo = "*";
    protected boolean hasInputInfo = false;
    /**
     * Read from the launch extras; it keys both the loader and the page request built by
     * FacadeProtocol2.createForKey.
     */
    protected String cookie;
    protected String accountCode;
    protected String accountName;
    protected InventoryParams billEntity;
    protected String materielSelectType;
    /**
     * Taken from the SELECTFLAG extended property of the last non-empty result table and sent back
     * with every later page request.
     */
    protected String selectFlag;
    protected ProgressBar progressBar;
    protected TextView hintView;
    /**
     * When null or empty, updateHintView shows a default text in its place.
     */
    protected String emptyText;
    /**
     * Stays null when the activity was opened with a concrete query, because onCreate then shows
     * that query as plain text; onScanData and onResume check for this.
     */
    protected ScannerInputView scannerInput;

    /**
     * A non-negative syncIndex starts the detail screen for result with request code 200, which
     * onActivityResult matches; a negative one starts it without waiting for a result. For
     * example, syncIndex 3 sends ARGUMENT_KEY_SYNC_INDEX 3 together with the row's primary value,
     * while -1 sends neither. A null batch number is sent as an empty string. The cookie extra is
     * always the literal "facade_app", not the field.
     */
    private void startRefreshSelect(String itemCode, String batchNo, int syncIndex, String primaryValue) {
        Intent intent = new Intent(this, InventoryAgainRefreshSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cookie", "facade_app");
        bundle.putString("account_code", this.accountCode);
        bundle.putString("account_name", this.accountName);
        bundle.putBundle("inventory_bill_entity", this.billEntity.toBundle());
        if (batchNo == null) {
            batchNo = "";
        }
        boolean sync = syncIndex >= 0;
        bundle.putString("TARGET_INPUTINFO", itemCode);
        bundle.putString("TARGET_BATCHNO", batchNo);
        if (sync) {
            bundle.putBoolean("ARGUMENT_KEY_SYNC_DATA", sync);
            bundle.putInt("ARGUMENT_KEY_SYNC_INDEX", syncIndex);
            bundle.putString("ARGUMENT_KEY_SYNC_PRIMARY_VALUE", primaryValue);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
        } else {
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    final void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing for an empty query. Otherwise it opens a new instance of this same activity
     * carrying the query as INPUTINFO, so the new screen shows the query read-only and searches
     * with it. The field is cleared afterwards, so it is empty when the user comes back here.
     */
    private void searchAgain(String query) {
        if (!TextUtils.isEmpty(query)) {
            Intent intent = new Intent(this, InventoryAgainSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cookie", "facade_app");
            bundle.putString("account_code", this.accountCode);
            bundle.putString("account_name", this.accountName);
            bundle.putBundle("inventory_bill_entity", this.billEntity.toBundle());
            bundle.putString("INPUTINFO", query);
            intent.putExtras(bundle);
            startActivity(intent);
            this.scannerInput.setText("");
        }
    }

    /**
     * The icon's position is found with indexOf on the same literal, and the image span covers
     * exactly that one '#' character, which the drawable replaces on screen.
     */
    private CharSequence buildHintText() {
        SpannableString hintStr = new SpannableString("小提示\n 点击查询结果每一行的 # 图标可以查看结果详情");
        int iconIndex = "小提示\n 点击查询结果每一行的 # 图标可以查看结果详情".indexOf("#");
        hintStr.setSpan(new ImageSpan(this, R.drawable.ic_grid_detail), iconIndex, iconIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hintStr;
    }

    /**
     * PDBILLTYPE is added only for bills of type HEAD. The reply is handled by
     * InventoryAgainSelectQueryDelegate, so nothing here loads a page directly.
     */
    private void loadMaterielSelectType() {
        needShowProgress("检测盘点类型...");
        Map<String, Object> request = new HashMap<>();
        if (TextUtils.equals(this.billEntity.type, "HEAD")) {
            request.put("PDBILLTYPE", this.billEntity.mode);
        }
        request.put("DJBH", this.billEntity.billNo);
        FacadeProtocol2 protocol = FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryMaterielSelectType", request);
        ProtocolSender.send(InventoryAgainSelectActivity.this, protocol, new InventoryAgainSelectQueryDelegate(InventoryAgainSelectActivity.this));
    }

    final void onSearch() {
        searchAgain(scannerInput.getText().toString());
    }

    /**
     * Any loader error is shown as a toast, but the table is still bound. An empty or null table
     * leaves selectFlag at its previous value.
     */
    protected void bindResult(RCPDataTable table) {
        if (streamHasError()) {
            MessageUtils.showToast(this, streamError());
        }
        if (table != null && table.RowsCount() > 0) {
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
        adapter.bindData(table);
        adapter.notifyDataSetChanged();
    }

    protected void setEmptyVisible(boolean visible) {
        updateHintView(visible, false);
    }

    /**
     * Does nothing before onCreate creates hintView. For example, with emptyText null and
     * omitEmptyText false, the text is the default empty message, then a newline, then the icon
     * hint from buildHintText. With omitEmptyText true, only the icon hint is shown.
     */
    protected void updateHintView(boolean visible, boolean omitEmptyText) {
        if (hintView != null) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            if (!omitEmptyText) {
                String text = TextUtils.isEmpty(emptyText) ? "无数据" : emptyText;
                hint.append(text).append("\n");
            }
            hintView.setText(hint.append(buildHintText()));
            hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For example, page 1 carries only PAGE, INPUTINFO and the bill fields, while page 2 also
     * carries PAGEFILTER and SELECTFLAG. Unlike loadMaterielSelectType, the HEAD check and bill
     * mode here come from SessionCache, not from billEntity.
     */
    protected FacadeProtocol2 buildPageRequest(int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("PAGE", pageIndex);
        if (pageIndex > 1) {
            params.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
            params.put("SELECTFLAG", selectFlag);
        }
        params.put("INPUTINFO", inputInfo);
        if (TextUtils.equals(SessionCache.getInstance().inventoryType, "HEAD")) {
            params.put("PDBILLTYPE", SessionCache.getInstance().inventoryMode);
        }
        params.put("PDFORM", billEntity.form);
        params.put("DJBH", billEntity.billNo);
        params.put("PDFW", billEntity.scopeCode);
        params.put("STOCKID", billEntity.stockCode);
        params.put("DEVICENUMBER", billEntity.deviceCode);
        params.put("MATERIELSELECTTYPE", materielSelectType);
        return FacadeProtocol2.createForKey(cookie, "CloudInventoryFacade", "InventoryAgainDataSelect", params);
    }

    @Override
    protected void onScanData(String buffer) {
        if (scannerInput == null) {
            return;
        }
        if (!TextUtils.isEmpty(buffer) && !TextUtils.equals(buffer, "*")) {
            ScannerHelper.setScanInputData(scannerInput, buffer);
            onSearch();
        }
    }

    /**
     * The adapter position is mapped to a data row index to build the row bundle. The position
     * itself, with the row's GUID, is passed on as the sync index that onActivityResult later uses
     * to find the row. The item code is read from the "货号" key if present, or else from "HH". A
     * row without an item code opens nothing, and a missing BATCHNO stays null until
     * startRefreshSelect turns it into an empty string.
     */
    protected void onItemSelected(int position) {
        Bundle bundle = DataSelectBaseFragment.onCreateSelectedResult(adapter.getBindData(), adapter.getDataRowIndex(position), true);
        String itemCode = bundle.getString(bundle.containsKey("货号") ? "货号" : "HH", "");
        String batchNo = null;
        if (bundle.containsKey("BATCHNO")) {
            batchNo = bundle.getString("BATCHNO", "");
        }
        if (!TextUtils.isEmpty(itemCode)) {
            startRefreshSelect(itemCode, batchNo, position, bundle.getString("GUID", ""));
        }
    }

    /**
     * Shows progress and hides the hint before sending. pageIndex is stored before the request is
     * built, so streamFirstLoad reflects the page in flight while it loads.
     */
    protected void loadPage(int index) {
        showProgress(true);
        setEmptyVisible(false);
        pageIndex = index;
        FacadeProtocol2 protocol = buildPageRequest(pageIndex);
        loader.load(protocol, new InventoryAgainSelectLoaderDelegate(InventoryAgainSelectActivity.this));
    }

    @Override
    public boolean isStreamLoading() {
        return loader != null && loader.isLoading();
    }

    /**
     * Must run before the loader is created, because the loader needs the cookie. The launch
     * intent must carry extras. Without an INPUTINFO extra, inputInfo keeps its "*" default and
     * hasInputInfo stays false.
     */
    protected void enableInputMode() {
        Bundle bundle = getIntent().getExtras();
        this.cookie = bundle.getString("cookie");
        this.accountCode = bundle.getString("account_code");
        this.accountName = bundle.getString("account_name");
        this.billEntity = new InventoryParams(bundle.getBundle("inventory_bill_entity"));

        hasInputInfo = false;
        if (bundle.containsKey("INPUTINFO")) {
            hasInputInfo = true;
            this.inputInfo = bundle.getString("INPUTINFO");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 200) {
            // Copy the values edited in the detail screen back into the matching row
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("ARGUMENT_KEY_SYNC_PRIMARY_VALUE")) {
                    int index = data.getIntExtra("ARGUMENT_KEY_SYNC_INDEX", -1);
                    String guid = data.getStringExtra("ARGUMENT_KEY_SYNC_PRIMARY_VALUE");
                    // The merge runs only with a valid row index and a non-empty GUID. The
                    // returned values come in the ARGUMENT_KEY_SYNC_DATA bundle.
                    if (index >= 0 && !TextUtils.isEmpty(guid)) {
                        Bundle bundle = data.getBundleExtra("ARGUMENT_KEY_SYNC_DATA");
                        if (bundle.size() > 0) {
                            RCPDataTable dataTable = adapter.getBindData();
                            RCPDataRow dataRow = dataTable.GetDataRow(index);
                            if (dataRow != null) {
                                String oldGuid = dataRow.getCellValue("GUID").toString();
                                // Comparing the GUID ensures the values go only into the row that
                                // was opened; if a different row now sits at that index, nothing
                                // changes.
                                if (TextUtils.equals(guid, oldGuid)) {
                                    Set<String> keys = bundle.keySet();
                                    for (String key : keys) {
                                        // Only keys that match an existing column are copied, each
                                        // written as a string; extra keys in the bundle are
                                        // ignored.
                                        if (dataTable.ContainsColumn(key)) {
                                            dataRow.setCellValue(key, bundle.getString(key));
                                        }
                                    }
                                    // The table is rebound and the list refreshed so the edited
                                    // cells are redrawn.
                                    adapter.bindData(dataTable);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                }
            }
        } else {
            // Any other request code is left to ScannerActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the keyboard overlays the list
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        // Reads cookie, account and bill from the extras first, since the loader built next uses
        // the cookie.
        enableInputMode();
        loader = new ApiDataLoader(this, this.cookie);

        ActionBarLayout.LinearLayoutContainer rootLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        rootLayout.addView(actionBar);
        setContentView(rootLayout, actionBar);

        actionBar.setTitle("复盘");
        actionBar.setActionBarMenuOnItemClick(new InventoryAgainSelectBackClick(this));

        // A concrete query, meaning anything other than empty or "*", is shown as read-only text.
        // Otherwise a scanner field with a search button is shown.
        if (!TextUtils.isEmpty(inputInfo) && !TextUtils.equals(inputInfo, "*")) {
            TextView inputView = new TextView(this);
            inputView.setTextColor(0x8A000000);
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            inputView.setLines(1);
            inputView.setMaxLines(1);
            inputView.setSingleLine(true);
            inputView.setEllipsize(TextUtils.TruncateAt.END);
            inputView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            inputView.setText(inputInfo);
            inputView.setBackgroundColor(0xFFFFFFFF);
            rootLayout.addView(inputView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 56, 16, 16, 16, 16));
        } else {
            FrameLayout inputLayout = new FrameLayout(this);
            rootLayout.addView(inputLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

            scannerInput = new ScannerInputView(this);
            scannerInput.setBaseColor(0xFF212121);
            scannerInput.setPrimaryColor(ColorPalette.colorText);
            scannerInput.setFloatingLabel(0);
            scannerInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            scannerInput.setInputType(InputType.TYPE_CLASS_TEXT);
            scannerInput.setMaxLines(1);
            scannerInput.setSingleLine(true);
            scannerInput.setHint("扫描或者输入检索条件");
            scannerInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            scannerInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
            // The 64 dp right margin leaves room for the 56 dp search button placed at the right
            // edge of the same frame.
            inputLayout.addView(scannerInput, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 16, 64, 16));
            setInputField(scannerInput);

            ImageButton searchButton = new ImageButton(this);
            searchButton.setImageResource(R.drawable.ic_search_black_24dp);
            searchButton.setBackgroundResource(R.drawable.bg_toolbar_color);
            searchButton.setOnClickListener(new InventoryAgainSelectClickListener(this));
            inputLayout.addView(searchButton, LayoutHelper.createFrame(56, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 16, 0, 16));
        }

        TextView resultTitleTextView = new TextView(this);
        resultTitleTextView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(4), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        resultTitleTextView.setTextColor(0x8A000000);
        resultTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        resultTitleTextView.setLines(1);
        resultTitleTextView.setMaxLines(1);
        resultTitleTextView.setSingleLine(true);
        resultTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        resultTitleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        resultTitleTextView.setText("检索结果");
        resultTitleTextView.setBackgroundColor(0xFFF0F0F0);
        rootLayout.addView(resultTitleTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        FrameLayout resultLayout = new FrameLayout(this);
        rootLayout.addView(resultLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        RecyclerView resultView = new RecyclerView(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        resultView.setLayoutManager(llm);
        resultLayout.addView(resultView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));

        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        resultLayout.addView(progressBar, LayoutHelper.createFrame(48, 48, Gravity.CENTER));

        hintView = new TextView(this);
        hintView.setTextColor(0xFF808080);
        hintView.setTextSize(20);
        hintView.setLineSpacing(AndroidUtilities.dp(4), 1);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(emptyText);
        resultLayout.addView(hintView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 16, 0, 16, 0));

        // The activity serves as the adapter's StreamStatus, so the adapter can read loading,
        // error and more-results state from the loader.
        adapter = new ResultAdapter(this, this);
        adapter.setIsMultipleSelected(false);
        resultView.setAdapter(adapter);
        adapter.setDataSelectAdapterDelegate(new InventoryAgainSelectAdapterDelegate(InventoryAgainSelectActivity.this));
        // Everything starts with the select-type query; no page is requested from onCreate itself.
        loadMaterielSelectType();
    }

    @Override
    public void onDestroy() {
        // Cancels a page request that is still in flight before the activity is torn down.
        if (loader != null && loader.isLoading()) {
            loader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the editable scanner field gets focus and the keyboard; the read-only query screen
        // has none.
        if (scannerInput != null && scannerInput.getVisibility() == View.VISIBLE) {
            scannerInput.requestFocus();
            AndroidUtilities.showKeyboard(scannerInput);
        }
    }

    @Override
    public String streamError() {
        return loader != null ? loader.getError() : null;
    }

    @Override
    public boolean streamFirstLoad() {
        return pageIndex <= 1;
    }

    @Override
    public boolean streamHasError() {
        return loader != null && loader.hasError();
    }

    @Override
    public boolean streamHasMoreResults() {
        return loader != null && loader.hasMoreResult();
    }

    /**
     * Binds each result row into an InventoryAgainDataSelectCell, using the key lists from the
     * base adapter's dataSelectItemBlock.
     */
    public class ResultAdapter extends DataSelectAdapter {
        public ResultAdapter(Context context, StreamStatus streamStatus) {
            super(context, streamStatus);
        }

        @Override
        protected DataSelectAdapter.Holder onCreateDataViewHolder(ViewGroup parent) {
            InventoryAgainDataSelectCell cell = new InventoryAgainDataSelectCell(parent.getContext());
            cell.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            return new DataSelectAdapter.Holder(cell);
        }

        /**
         * Title values are joined with a dash placeholder, and subtitle entries are written as
         * "key:value". For example, title keys [A, B] give the value of A, a dash, then the value
         * of B. Empty values are drawn with the placeholder colour through valueOrNull. Taps go
         * through clickNoDouble to ItemSelectedConsumer with this row's position.
         */
        @Override
        protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            InventoryAgainDataSelectCell cell = (InventoryAgainDataSelectCell) holder.itemView;
            final RCPDataTable data = getData();
            int index;

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            index = 0;
            for (String key : dataSelectItemBlock.titleItems) {
                if (index > 0) {
                    titleBuilder.append(SpanUtils.dashPlaceholder());
                }
                CharSequence value = (CharSequence) CellFormatter.getCellText(data, position, key);
                titleBuilder.append(SpanUtils.valueOrNull(value, 0xFFF5F5F5));
                index++;
            }
            SpannableStringBuilder subTitleBuilder = new SpannableStringBuilder();
            index = 0;
            for (String key : dataSelectItemBlock.subTitleItems) {
                // No separator goes before the first entry; each later entry is preceded by a dash
                // placeholder.
                if (index > 0) {
                    subTitleBuilder.append(SpanUtils.dashPlaceholder());
                }
                subTitleBuilder.append(String.format("%s:", key));
                CharSequence value = (CharSequence) CellFormatter.getCellText(data, position, key);
                subTitleBuilder.append(SpanUtils.valueOrNull(value, 0xFFF5F5F5));
                index++;
            }
            java.util.LinkedHashMap<String, String> bubbleValues = dataSelectItemBlock.createBubbleValues(data, position);

            cell.setTextAndValue(titleBuilder, subTitleBuilder, bubbleValues, true);
            RxViewAction2.clickNoDouble(cell).subscribe(new ItemSelectedConsumer(this, position));
        }
    }
}
