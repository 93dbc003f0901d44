/*
 * Runs a paged server query, lists the rows and lets the user inspect one row in a sliding detail
 * panel before handing the chosen row to a DataSelectCallback as a Bundle. onCreate reads the
 * arguments and builds the RequestController and both adapters. onCreateView then wires the scan
 * bar, the lists, the panel and the bottom bar, and onActivityCreated may start a search at once.
 * A search resets to page 1 and builds the request from the "PAGE" entry plus whatever the
 * subclass adds in fillRequestParams. A picked row goes through handleRowSelected or
 * buildRowBundle, then onRowSelected and submitBundles, and the dialog closes only when the
 * callback accepts the rows.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.http.loader.RequestController;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.erp.library.ui.widget.SwipeRefreshHelper;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseFragment extends DialogFragment implements StreamStatus {
    /**
     * Created in onCreate with the cookie key, so it is null before then; the stream status
     * methods check for that and report false or null.
     */
    RequestController requestController;
    protected DataSelectAdapter2 adapter;
    private DataSelectDetailAdapter2 detailAdapter;

    private ListView mainList, detailList;
    private View detailBottom;
    private SlidingUpPanelLayout slidingLayout;

    CheckBox markCheckBox;

    private Button okButton;
    protected Button selectOneButton;
    protected Button backListButton;
    private Button cancelButton;
    private EditText scanCodeInput;
    private TextView filterText;

    protected String name;
    /**
     * When true and the first page holds exactly one row, onPageLoaded selects that row without
     * user action.
     */
    protected boolean autoSelectSingle = false;
    private String handlerName;
    private String queryType;
    protected String inputInfo;
    private String emptyText;
    /**
     * Replaced by the "datatselect_cookie_key" argument when present, before the RequestController
     * is built from it.
     */
    private String cookieKey = "facade_app";
    /**
     * Set by the first-page empty or single-row handling, so that handling happens once.
     */
    private boolean emptyNotified = false;
    /**
     * Read only when initScanCodeBar runs, so setScanEnabled must be called before the view is
     * created.
     */
    private boolean scanEnabled = false;
    private boolean multipleSelect = false;
    private boolean bottomBarVisible = false;
    /**
     * reload sets this to 0 and requests page currentPage + 1, so a fresh search always asks for
     * page 1; onTableLoaded passes it to onPageLoaded.
     */
    int currentPage = 0;
    /**
     * Holds the page number last requested; streamFirstLoad treats 0 or 1 as the first load.
     */
    int loadedPage = 0;

    private boolean autoSearch = true;

    /**
     * Index of the first visible row saved across recreation, -1 meaning nothing to restore; the
     * first later onTableLoaded or appendTable applies it and resets it to -1.
     */
    private int restorePosition;
    /**
     * Pixel offset of that row's top edge, passed with the index to setSelectionFromTop.
     */
    private int restoreTop;

    SwipeRefreshHelper swipeRefreshHelper;

    private DataSelectCallback callback;

    @Override
    public boolean isStreamLoading() {
        return requestController != null ? requestController.isLoading() : false;
    }

    @Override
    public boolean streamHasMoreResults() {
        return requestController != null ? requestController.isEnabled() : false;
    }

    /**
     * True for page 0 (nothing requested yet) and page 1; any later page counts as a follow-up
     * load.
     */
    @Override
    public boolean streamFirstLoad() {
        return loadedPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        return requestController != null ? requestController.isFailed() : false;

    }

    @Override
    public String streamError() {
        return requestController != null ? requestController.getMessage() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only when shown as a dialog; embedded use has no dialog to title.
        if (getShowsDialog()) {
            getDialog().setTitle(name);
        }
        // Hides the panel that initSlidingLayout expanded, so the list is shown first.
        this.slidingLayout.collapsePanel();
        this.mainList.setAdapter(this.adapter);

        // Example: arguments with a handler name, a query type and input "A01" start search("A01")
        // at once; if any of the three is empty, nothing is requested until the user searches.
        if (canAutoSearch() && autoSearch) {
            this.search(inputInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be given an arguments Bundle; containsKey on a null Bundle throws.
        Bundle arguments = getArguments();
        if (arguments.containsKey("datatselect_cookie_key")) {
            cookieKey = arguments.getString("datatselect_cookie_key", "facade_app");
        }
        Context context = getActivity();
        // The cookie key must be settled before this line, because the controller keeps the key it
        // is built with.
        this.requestController = new RequestController(context, cookieKey);

        readArguments(arguments);
        initAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores the scroll position saved by onSaveInstanceState; on a fresh start -1 means no
        // restore is pending.
        if (savedInstanceState != null) {
            this.restorePosition = savedInstanceState.getInt("position", -1);
            this.restoreTop = savedInstanceState.getInt("top", 0);
        } else {
            this.restorePosition = -1;
            this.restoreTop = 0;
        }
        View content = createContentView(inflater, container);

        // Order matters: initDetailPanel must run before initBottomBar, whose updateButtons reads
        // markCheckBox, and initScanCodeBar creates swipeRefreshHelper, which search needs.
        initScanCodeBar(content);
        initFilterAndList(content);
        initDetailPanel(content);
        initSlidingLayout(content);
        initBottomBar(content);

        return content;
    }

    @Override
    public void onDestroy() {
        // Cancels a request still in flight so its result does not arrive after the fragment is
        // gone.
        if (this.requestController != null && this.requestController.isLoading()) {
            this.requestController.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipped when the fragment is not added, since mainList may not exist then. Example: row
        // 12 first visible with its top 30 px above the list saves position 12 and top -30.
        if (isAdded()) {
            int position = mainList.getFirstVisiblePosition();
            int top = 0;

            View child = mainList.getChildAt(0);
            if (child != null) {
                top = child.getTop();
            }

            outState.putInt("position", position);
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail adapter is attached here, after the view exists, while the main adapter is
        // attached in onActivityCreated.
        detailList.setAdapter(this.detailAdapter);
    }

    /**
     * Called by buildRequestParams after "PAGE" is already in the map, so subclasses may add keys
     * or overwrite it.
     */
    protected abstract void fillRequestParams(int page, HashMap<String, Object> params);

    /**
     * Default path for a picked row; subclasses may override it to handle the bundle another way.
     */
    protected void onRowSelected(Bundle bundle) {
        submitBundles(bundle);
    }

    protected void onPageLoaded(int page) {
        // Only the first page is checked. Example: 0 rows posts emptyText, or the default message,
        // to onEmptyMessage, which cancels the selection; 1 row with autoSelectSingle selects row
        // 0.
        if (page <= 1 && !this.emptyNotified) {
            int count = this.adapter.getDataCount();
            if (count == 0) {
                this.emptyNotified = true;
                this.onEmptyMessage(TextUtils.isEmpty(this.emptyText) ? "查询无数据,请更换检索条件" : this.emptyText);
            } else if (count == 1 && this.autoSelectSingle) {
                this.emptyNotified = true;
                this.selectItem(0);
            }
        }
    }

    protected void onTableLoaded(RCPDataTable table) {
        // An error is only shown as a toast; the table is still bound and the first-page checks
        // still run.
        if (streamHasError()) {
            MessageUtils.showToast(getActivity(), streamError());
        }
        this.adapter.bindData(table);
        // The saved scroll position is used once, and only while the fragment is attached.
        if (restorePosition != -1 && isAdded()) {
            mainList.setSelectionFromTop(restorePosition, restoreTop);
            restorePosition = -1;
        }
        this.onPageLoaded(this.currentPage);
    }

    /**
     * All three values must be non-empty, so an auto search needs a handler, a query type and an
     * input.
     */
    private boolean canAutoSearch() {
        return !TextUtils.isEmpty(this.handlerName) && !TextUtils.isEmpty(this.queryType) && !TextUtils.isEmpty(inputInfo);
    }

    /**
     * Marks the row shown in the detail panel as chosen in the list. Multiple-select mode then
     * returns to the list so more rows can be chosen, and single mode selects the row at once.
     */
    private void confirmCurrentItem() {
        setMarked(true);
        int index = this.detailAdapter.getRowIndex();
        adapter.selected(index, true);
        if (multipleSelect) {
            collapseAndRefresh();
        } else {
            selectItem(index);
        }
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.lib_layout_dataselect, container, false);
    }

    /**
     * The dialog is dismissed in every case, but the callback hears of the cancel only when a
     * message is given.
     */
    protected void cancelSelection(String message) {
        this.dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            DataSelectCallback callback = this.callback;
            if (callback != null)
                callback.onCancel(message);
        }
    }

    public RCPDataTable getTable() {
        return this.adapter.getBindData();
    }

    protected HttpRequestParams buildRequestParams(int page) {
        // Example: page 2 yields {"PAGE": 2} plus any keys from fillRequestParams, sent with the
        // handler name and query type.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("PAGE", page);
        this.fillRequestParams(page, params);
        return new HttpRequestParams(this.handlerName, this.queryType, params);
    }

    /**
     * callback must be set here; selectItem checks this before it reaches this path. A callback
     * returning false keeps the dialog open, for example to reject the row.
     */
    protected void submitBundles(Bundle bundle) {
        List<Bundle> bundles = new ArrayList<Bundle>();
        bundles.add(bundle);
        if (this.callback.onSelected(bundles)) {
            this.dismissDialog();
        }
    }

    /**
     * Adds rows to the list already bound instead of replacing it, and applies a pending scroll
     * restore the same way onTableLoaded does.
     */
    protected void appendTable(RCPDataTable table) {
        this.adapter.appendRows(table);
        if (restorePosition != -1 && isAdded()) {
            mainList.setSelectionFromTop(restorePosition, restoreTop);
            restorePosition = -1;
        }
    }

    protected void dismissDialog() {
        // Does nothing when embedded rather than shown as a dialog; otherwise dismissal is posted
        // through DismissHandler.
        if (getShowsDialog()) {
            new DismissHandler(this).sendEmptyMessage(0);
        }
    }

    protected void onEmptyMessage(String message) {
        this.cancelSelection(message);
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    public void setSelectListener(DataSelectCallback listener) {
        this.callback = listener;
    }

    /**
     * Read only in initBottomBar, so it must be set before the view is created.
     */
    protected void setBottomBarVisible(boolean visible) {
        this.bottomBarVisible = visible;
    }

    protected void reload() {
        // Switches the bottom bar back to list mode before the new first page is requested.
        this.updateButtons(false);
        this.currentPage = 0;
        this.loadPage(this.currentPage + 1);
    }

    protected void onItemClick(int position) {
        // Binds the detail panel to the tapped row and shows whether that row is already marked.
        // onRowBound then switches the bottom bar to detail mode by default.
        RCPDataTable table = this.adapter.getBindData();
        boolean selected = this.adapter.isselected(position);
        setMarked(selected);
        this.adapter.getDataRowIndex(position);
        this.detailAdapter.bind(table, position, selected);
        detailList.smoothScrollToPosition(0);
        this.slidingLayout.expandPanel();
        this.onRowBound(table, position);
    }

    /**
     * Every key falls back to an empty string, and an empty handler name, query type or input
     * disables the auto search.
     */
    protected void readArguments(Bundle args) {
        this.name = args.getString("dataselect_name", "");
        this.handlerName = args.getString("dataselect_handlername", "");
        this.queryType = args.getString("dataselect_querytype", "");
        this.inputInfo = args.getString("dataselect_inputinfo", "");
        this.emptyText = args.getString("dataselect_empty_text", "");
    }

    protected void onRowBound(RCPDataTable table, int position) {
        updateButtons(true);
    }

    /**
     * Hook for subclasses: returning true means the row was handled, so no bundle is built and
     * onRowSelected is not called.
     */
    protected boolean handleRowSelected(RCPDataTable table, int position) {
        return false;
    }

    protected Bundle buildRowBundle(RCPDataTable table, int position) {
        Bundle res = new Bundle();

        // "COLUMNS" lists the column names in table order; each column's value is then stored as a
        // formatted string under its own name, e.g. CODE and NAME give keys COLUMNS, CODE and
        // NAME.
        res.putStringArrayList("COLUMNS", table.ColumnNames);

        for (String column : table.ColumnNames) {
            res.putString(column,
                    CellFormatter.formatCellByName(table, position, column, false).toString());
        }

        return res;
    }

    protected void loadNextPage() {
        loadPage(currentPage + 1);
    }

    protected void loadPage(int pageIndex) {
        // loadedPage is set before the request starts, so the stream status methods describe the
        // pending page while it loads.
        this.loadedPage = pageIndex;
        HttpRequestParams params = this.buildRequestParams(this.loadedPage);
        this.requestController.start(params, new DataTableLoadListener(this));
    }

    private void initScanCodeBar(View content) {
        View actionbarView = content.findViewById(ViewIds.dataselect_scancode_container);
        // When scanning is off the bar is hidden but still wired, and swipeRefreshHelper is still
        // created, which search needs.
        actionbarView.setVisibility(scanEnabled ? View.VISIBLE : View.GONE);
        scanCodeInput = (EditText) actionbarView.findViewById(ViewIds.scancode_value);
        scanCodeInput.setHint("请输入检索条件");

        actionbarView.findViewById(ViewIds.scancode_submit).setOnClickListener(new FragmentFifthClickListener(this));

        scanCodeInput.setOnKeyListener(new EnterKeyListener(this));
        scanCodeInput.setOnEditorActionListener(new EditorActionListener(this));
        swipeRefreshHelper = SwipeRefreshHelper.create(actionbarView.findViewById(ViewIds.refresh_layout), actionbarView.findViewById(ViewIds.scancode_submit), actionbarView.findViewById(ViewIds.refreshing));

        View quickScanBar = content.findViewById(ViewIds.scan_quick_search);
        quickScanBar.setVisibility(scanEnabled ? View.VISIBLE : View.GONE);
        quickScanBar.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new FragmentFirstClickListener(this));
        quickScanBar.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new FragmentSecondClickListener(this));
    }

    /**
     * Searches with "*" in place of the typed text.
     */
    final void searchAll() {
        scanCodeInput.setText("*");
        doSearch();
    }

    final void searchWithPercent() {
        String value = scanCodeInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            MessageUtils.showToast((Context) getActivity(), (CharSequence) "请输入检索条件后,才可使用 % 匹配检索");
        } else {
            // Example: "ABC" becomes "%ABC", while "%ABC" is left as it is; empty input gives a
            // toast and no search.
            if (!value.startsWith("%")) {
                value = "%" + value;
            }
            scanCodeInput.setText(value);
            doSearch();
        }
    }

    final void doSearch() {
        // The text is read into inputInfo before the box is cleared; clearing first would search
        // with empty input.
        this.inputInfo = scanCodeInput.getText().toString();
        scanCodeInput.setText("");
        search(this.inputInfo);
    }

    private void search(String inputInfo) {
        if (this.slidingLayout.isPanelExpanded()) {
            this.slidingLayout.collapsePanel();
        }
        // Empty input gives a toast and sends no request. Otherwise the filter label is updated,
        // the list cleared and the refresh indicator shown before page 1 is requested.
        if (TextUtils.isEmpty(inputInfo)) {
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setFilterText(inputInfo);
            this.adapter.bindData(null);
            this.swipeRefreshHelper.showRefreshing();
            this.reload();
        }
    }

    private void initFilterAndList(View content) {
        this.filterText = (TextView) content.findViewById(ViewIds.dataselect_filter);
        this.setFilterText("");
        this.mainList = (ListView) content.findViewById(ViewIds.dataselect_list_main);
    }

    private void initDetailPanel(View content) {
        this.detailBottom = content.findViewById(ViewIds.dataselect_list_detail_bottom);
        // The bottom part of the detail panel, which holds the mark checkbox, is shown only in
        // multiple-select mode.
        this.detailBottom.setVisibility(this.multipleSelect ? View.VISIBLE : View.GONE);
        this.markCheckBox = (CheckBox) content.findViewById(ViewIds.dataselect_list_detail_ismark);
        this.markCheckBox.setOnCheckedChangeListener(new CheckedTextListener(this));
        this.markCheckBox.setText("未选择");
        // Starts unmarked so updateButtons, called later from initBottomBar, shows the plain
        // select label.
        this.setMarked(false);
        this.detailList = (ListView) content.findViewById(ViewIds.dataselect_list_detail);
    }

    private void setMarked(boolean marked) {
        this.markCheckBox.setChecked(marked);
    }

    private void initSlidingLayout(View content) {
        this.slidingLayout = (SlidingUpPanelLayout) content.findViewById(ViewIds.sliding_layout);
        this.slidingLayout.setEnableDragViewTouchEvents(true);
        // A panel height of 0 hides the collapsed panel entirely, so the detail view appears only
        // when expanded.
        this.slidingLayout.setPanelHeight(0);
        this.slidingLayout.setDragView(content.findViewById(ViewIds.dataselect_detail));
        this.slidingLayout.setPanelSlideListener(new PanelSlideListener2(this));
        // Expanded here but collapsed again in onActivityCreated.
        this.slidingLayout.expandPanel();
    }

    private void initBottomBar(View content) {
        View bottomBar = content.findViewById(ViewIds.dataselect_bottom_bar);
        bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);

        this.okButton = (Button) bottomBar.findViewById(ViewIds.dataselect_ok);
        this.okButton.setOnClickListener(new SelectedItemClickListener(this));

        this.cancelButton = (Button) bottomBar.findViewById(ViewIds.dataselect_cancel);
        this.cancelButton.setOnClickListener(new ClearSearchClickListener(this));

        this.selectOneButton = (Button) bottomBar.findViewById(ViewIds.dataselect_select_one);
        this.selectOneButton.setOnClickListener(new FragmentThirdClickListener(this));

        this.backListButton = (Button) bottomBar.findViewById(ViewIds.dataselect_back_list);
        this.backListButton.setOnClickListener(new FragmentFourthClickListener(this));

        // The OK button exists only for multiple selection, where several marked rows are
        // confirmed together.
        if (this.multipleSelect) {
            this.okButton.setVisibility(View.VISIBLE);
        } else {
            this.okButton.setVisibility(View.GONE);
        }
        this.cancelButton.setVisibility(View.VISIBLE);
        this.selectOneButton.setVisibility(View.GONE);
        this.backListButton.setVisibility(View.GONE);
        this.updateButtons(false);
    }

    final void collapseAndRefresh() {
        this.slidingLayout.collapsePanel();
        this.showNormalButtons();
    }

    protected void selectPosition(int position) {
        this.adapter.selected(position, true);
        this.selectItem(position);
    }

    // Switches the bottom bar between list mode and detail mode
    private void updateButtons(boolean showDetailButton) {
        // In detail mode OK and cancel are hidden and select-one and back are shown. In
        // multiple-select mode the label follows the mark: "取消选择" if marked, otherwise "选择".
        // Nothing changes while detailAdapter is still null.
        boolean selected = this.markCheckBox.isChecked();
        if (this.detailAdapter != null) {
            if (showDetailButton) {
                fillSelectButton(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, (this.multipleSelect ? (selected ? "取消选择" : "选择") : "选择"));
            } else {
                fillSelectButton(this.multipleSelect ? View.VISIBLE : View.GONE, View.VISIBLE, View.GONE, View.GONE, "选择");
            }
        }
    }

    /**
     * Arguments are the visibilities of OK, cancel, select-one and back, in that order, followed
     * by the select-one label.
     */
    private void fillSelectButton(int okButtonVisibility, int cancelButtonVisibility, int selectOneVisibility, int backListButtonVisibility, String selectOneText) {
        this.okButton.setVisibility(okButtonVisibility);
        this.cancelButton.setVisibility(cancelButtonVisibility);
        this.selectOneButton.setVisibility(selectOneVisibility);
        this.backListButton.setVisibility(backListButtonVisibility);
        this.selectOneButton.setText(selectOneText);
    }

    protected void showNormalButtons() {
        this.updateButtons(false);
    }

    private void selectItem(int position) {
        // A negative position shows a hint and selects nothing; with no callback set, the call
        // does nothing.
        if (position < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
        } else if (this.callback != null) {
            RCPDataTable table = this.adapter.getBindData();
            this.adapter.getDataRowIndex(position);
            if (!handleRowSelected(table, position))
                this.onRowSelected(buildRowBundle(table, position));
        }
    }

    private void setFilterText(String filter) {
        // An empty filter leaves only the fixed prefix in the label.
        filterText.setText(String.format("当前检索条件：%s", TextUtils.isEmpty(filter) ? "" : filter));
    }

    protected void initAdapters() {
        this.adapter = new DataSelectAdapter2(getActivity(), this);
        // multipleSelect is read here, during onCreate, so the adapter keeps the mode it had at
        // that point.
        this.adapter.setIsMultipleSelected(this.multipleSelect);
        this.adapter.setDataSelectListener(new DataSelectListenerAdapter(this));
        this.detailAdapter = new DataSelectDetailAdapter2(getActivity());
    }

    public void onLoadMore() {
        // Ignored once the fragment is detached, so no page is requested without a view to show
        // it.
        if (isAdded()) {
            this.loadNextPage();
        }
    }

    protected void onBackPressed() {
        // Acts only while the detail panel is open. In multiple-select mode with the row marked,
        // back unmarks it and returns to the list; otherwise back confirms the row shown, which in
        // single mode selects it.
        if (this.slidingLayout.isPanelExpanded()) {
            if (multipleSelect && detailAdapter.isMultipleSelected()) {
                this.markCheckBox.setChecked(false);
                int index = this.detailAdapter.getRowIndex();
                this.adapter.selected(index, false);
                this.collapseAndRefresh();
            } else {
                this.confirmCurrentItem();
            }
        }
    }
}
