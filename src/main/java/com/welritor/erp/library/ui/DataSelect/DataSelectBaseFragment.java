/*
 * Runs a paged server query and lets the user pick rows from the results, either inside a dialog
 * or as an embedded fragment. onCreate reads the arguments and builds the loader and adapters.
 * onCreateView wires the search input, filter label, main list, sliding detail panel and bottom
 * buttons. onActivityCreated attaches the main adapter and, when handler, query type and input are
 * all non-empty and loadOnCreate is set, runs the first search. A search stores the input, clears
 * the list and requests page 1 through loadPage, which builds a FacadeProtocol2 request whose
 * extra parameters subclasses add in formatRequestArgs. Opening a row's detail expands the panel,
 * and selecting a row turns it into a Bundle of formatted cells that is handed to the
 * DataSelectCallback.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.erp.library.ui.widget.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseFragment extends DialogFragment implements StreamStatus {
    /**
     * Dialog title from the dataselect_name argument; it is applied in onActivityCreated only when
     * the fragment is shown as a dialog.
     */
    protected String title;
    /**
     * Current search text. It starts from the arguments, is replaced by each searchFromInput, and
     * must be non-empty for hasSearchArgs.
     */
    protected String inputInfo;
    protected Button selectOneButton, backListButton;
    private Button okButton, cancelButton;
    protected DataSelectListAdapter mainAdapter;
    /**
     * When true, a first page holding exactly one row is selected automatically by checkPageData.
     */
    protected boolean selectSingleResult = false;
    /**
     * Created in onCreate with cookieKey. Its loading, error and more-results state backs the
     * loader-based StreamStatus methods, which report false or null while it is null.
     */
    ApiDataLoader streamLoader;
    CheckBox markCheckBox;
    SwipeRefreshHelper refreshHelper;
    private DataSelectCallback selectListener;
    private String handlerName, queryType;
    private TextView filterText;
    private EditText scanCodeInput;
    private SlidingUpPanelLayout slidingLayout;
    private ListView mainList, detailList;
    private DataSelectDetailAdapter2 detailAdapter;
    private View detailBottomBar;
    /**
     * Scroll position and top pixel offset saved in onSaveInstanceState. A restorePosition of -1
     * means there is nothing to restore, and it goes back to -1 once a load has applied it.
     */
    private int restorePosition, restoreTop;
    /**
     * Limits the empty or single-result check in checkPageData to one run per fragment instance;
     * it is only ever set to true.
     */
    private boolean pageCheckDone = false;
    /**
     * Chooses between a mode where selecting marks the row and returns to the list, and a mode
     * where selecting finishes the pick at once.
     */
    private boolean multipleSelect = false;
    /**
     * Key passed to both ApiDataLoader and FacadeProtocol2; the datatselect_cookie_key argument
     * can replace the default.
     */
    private String cookieKey = "facade_app";
    private String emptyText;
    /**
     * Read only while the views are built, so enableInput and enableBottomBar must be called
     * before onCreateView to have any effect.
     */
    private boolean inputEnabled = false;
    private boolean bottomBarEnabled = false;
    private boolean loadOnCreate = true;

    /**
     * loadedPage is the page counted as loaded and requestPage is the page most recently
     * requested. loadData resets loadedPage to 0, so its first request is page 1.
     */
    int loadedPage = 0;
    int requestPage = 0;

    /**
     * The submit button, the Enter key and the editor action each get their own listener. The
     * refresh helper is built from the refresh layout, the submit button and the progress view.
     * The quick search row is hidden together with the input row.
     */
    private void initScanCodeView(View container) {
        final View inputContent = container.findViewById(ViewIds.dataselect_scancode_container);
        inputContent.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        scanCodeInput = (EditText) inputContent.findViewById(ViewIds.scancode_value);
        scanCodeInput.setHint("请输入检索条件");
        inputContent.findViewById(ViewIds.scancode_submit).setOnClickListener(new SubmitClickListener(this));
        scanCodeInput.setOnKeyListener(new EnterKeyListener(this));
        scanCodeInput.setOnEditorActionListener(new EditorActionListener(this));

        refreshHelper = SwipeRefreshHelper.create(inputContent.findViewById(ViewIds.refresh_layout),
                inputContent.findViewById(ViewIds.scancode_submit),
                inputContent.findViewById(ViewIds.refreshing));

        final View quickSearch = container.findViewById(ViewIds.scan_quick_search);
        quickSearch.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        quickSearch.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new ResultClickListener(this));
        quickSearch.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Collapses an open detail panel first. An empty search only shows a toast; otherwise it
     * updates the filter label, clears the list by binding null, starts the refresh indicator and
     * requests page 1.
     */
    private void applySearchCondition(String search) {
        if (slidingLayout.isPanelExpanded()) {
            slidingLayout.collapsePanel();
        }
        if (TextUtils.isEmpty(search)) {
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setFilterText(search);
            mainAdapter.bindData(null);
            refreshHelper.startRefreshing();
            loadData();
        }
    }

    /**
     * In the list-mode layout the OK button appears only in multi-select, cancel is shown, and the
     * two detail-mode buttons stay hidden until a row's detail is opened.
     */
    private void initBottomBar(View container) {
        final View bottomBar = container.findViewById(ViewIds.dataselect_bottom_bar);
        bottomBar.setVisibility(bottomBarEnabled ? View.VISIBLE : View.GONE);

        okButton = (Button) bottomBar.findViewById(ViewIds.dataselect_ok);
        okButton.setOnClickListener(new ConfirmSelectionClickListener(this));
        cancelButton = (Button) bottomBar.findViewById(ViewIds.dataselect_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        selectOneButton = (Button) bottomBar.findViewById(ViewIds.dataselect_select_one);
        selectOneButton.setOnClickListener(new SelectOneClickListener(this));
        backListButton = (Button) bottomBar.findViewById(ViewIds.dataselect_back_list);
        backListButton.setOnClickListener(new RefreshClickListener(this));

        if (multipleSelect) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        cancelButton.setVisibility(View.VISIBLE);
        selectOneButton.setVisibility(View.GONE);
        backListButton.setVisibility(View.GONE);

        updateBottomButtons(false);
    }

    private void initFilterAndList(View container) {
        filterText = (TextView) container.findViewById(ViewIds.dataselect_filter);
        setFilterText("");

        mainList = (ListView) container.findViewById(ViewIds.dataselect_list_main);
    }

    private void initDetailPanel(View container) {
        detailBottomBar = container.findViewById(ViewIds.dataselect_list_detail_bottom);
        // The detail bottom bar with the mark checkbox is only shown in multi-select mode.
        detailBottomBar.setVisibility(multipleSelect ? View.VISIBLE : View.GONE);
        markCheckBox = (CheckBox) container.findViewById(ViewIds.dataselect_list_detail_ismark);
        markCheckBox.setOnCheckedChangeListener(new SelectedStateListener(this));
        markCheckBox.setText("未选择");
        setMarkChecked(false);
        detailList = (ListView) container.findViewById(ViewIds.dataselect_list_detail);
    }

    /**
     * A panel height of 0 hides the collapsed detail panel completely. The expandPanel call here
     * is undone by collapsePanel in onActivityCreated.
     */
    private void initSlidingPanel(View container) {
        slidingLayout = (SlidingUpPanelLayout) container.findViewById(ViewIds.sliding_layout);
        slidingLayout.setEnableDragViewTouchEvents(true);
        slidingLayout.setPanelHeight(0);
        slidingLayout.setDragView(container.findViewById(ViewIds.dataselect_detail));
        slidingLayout.setPanelSlideListener(new PanelStateListener(this));
        slidingLayout.expandPanel();
    }

    /**
     * Null or empty text shows the label with an empty value.
     */
    private void setFilterText(String filterText) {
        this.filterText.setText(String.format("当前检索条件：%s", TextUtils.isEmpty(filterText) ? "" : filterText));
    }

    /**
     * With canSelectItem true (detail mode), only the select and back buttons show. In
     * multi-select, the select button reads as deselect when the row is already marked. With
     * false, the list-mode layout from initBottomBar comes back. Nothing changes while
     * detailAdapter is null.
     */
    private void updateBottomButtons(boolean canSelectItem) {
        boolean checked = markCheckBox.isChecked();
        if (detailAdapter != null) {
            if (canSelectItem) {
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                selectOneButton.setVisibility(View.VISIBLE);
                backListButton.setVisibility(View.VISIBLE);
                if (multipleSelect) {
                    selectOneButton.setText(checked ? "取消选择" : "选择");
                } else {
                    selectOneButton.setText("选择");
                }
            } else {
                if (multipleSelect) {
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    okButton.setVisibility(View.GONE);
                }
                cancelButton.setVisibility(View.VISIBLE);
                selectOneButton.setVisibility(View.GONE);
                backListButton.setVisibility(View.GONE);
                selectOneButton.setText("选择");
            }
        }
    }

    /**
     * Adds one leading % unless the input already starts with one (abc becomes %abc, %abc stays),
     * then searches. Empty input only shows a toast.
     */
    final void searchByPercent() {
        String input = scanCodeInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            MessageUtils.showToast(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
            return;
        }
        if (!input.startsWith("%")) {
            input = "%" + input;
        }
        scanCodeInput.setText(input);
        searchFromInput();
    }

    /**
     * After collapsing, the hook runs; by default it restores the list-mode buttons.
     */
    final void collapseDetailPane() {
        slidingLayout.collapsePanel();
        onDetailListCollapsePane();
    }

    private boolean hasSearchArgs() {
        return !TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(inputInfo);
    }

    private void resetSearchInput() {
        scanCodeInput.setText("*");
        searchFromInput();
    }

    /**
     * Marks the row shown in the detail panel in both the checkbox and the main adapter.
     * Multi-select then returns to the list, while single-select completes the pick with that row.
     */
    void selectCurrentRow() {
        setMarkChecked(true);
        int rowIndex = detailAdapter.getRowPosition();
        mainAdapter.selected(rowIndex, true);
        if (multipleSelect) {
            collapseDetailPane();
        } else {
            selectRow(rowIndex);
        }
    }

    /**
     * A negative position only shows a toast asking for a selection. Without a callback nothing
     * happens. Otherwise the row becomes a result Bundle unless hasSelectedResultOtherHandler
     * reports that it handled the row itself.
     */
    void selectRow(int position) {
        if (position < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
            return;
        }
        if (selectListener != null) {
            RCPDataTable bindData = mainAdapter.getBindData();
            mainAdapter.getDataRowIndex(position);
            if (!hasSelectedResultOtherHandler(bindData, position)) {
                completedSelected(onCreateSelectedResult(bindData, position));
            }
        }
    }

    private void setMarkChecked(boolean checked) {
        markCheckBox.setChecked(checked);
    }

    /**
     * Stores the typed text in inputInfo and then clears the field, so inputInfo keeps the last
     * search after the input is emptied.
     */
    final void searchFromInput() {
        inputInfo = scanCodeInput.getText().toString();
        scanCodeInput.setText("");
        applySearchCondition(inputInfo);
    }

    /**
     * Acts only for page 1 or lower and only once. An empty result cancels with emptyText or a
     * default message. One row with selectSingleResult set picks row 0: for example, loadedPage 0
     * with a count of 1 selects row 0 at once.
     */
    protected void checkPageData(int pagekey) {
        if (pagekey <= 1 && !pageCheckDone) {
            final int count = mainAdapter.getDataCount();
            if (count == 0) {
                pageCheckDone = true;
                this.onCanceled(TextUtils.isEmpty(emptyText) ? "查询无数据,请更换检索条件" : emptyText);
            } else if (count == 1 && selectSingleResult) {
                pageCheckDone = true;
                selectRow(0);
            }
        }
    }

    /**
     * Subclasses can override this to change how a finished selection is delivered.
     */
    protected void completedSelected(Bundle arg) {
        noticeSelectedListener(arg);
    }

    /**
     * Hands the dismissal to a DismissHandler as an empty message. It does nothing when the
     * fragment is embedded rather than shown as a dialog.
     */
    protected void dismissDialogSafely() {
        if (getShowsDialog()) {
            new DismissHandler(this).sendEmptyMessage(0);
        }
    }

    protected void selectMainListItem(int position) {
        mainAdapter.selected(position, true);
        selectRow(position);
    }

    /**
     * PAGE is put before formatRequestArgs runs, so a subclass sees it and may overwrite it. The
     * request is keyed by cookieKey, handlerName and queryType.
     */
    protected FacadeProtocol2 buildRequestArgs(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PAGE", page);
        formatRequestArgs(page, params);
        return FacadeProtocol2.createForKey(cookieKey, handlerName, queryType, params);
    }

    protected abstract void formatRequestArgs(int page, HashMap<String, Object> args);

    /**
     * The default declines, so selectRow always builds and delivers a result; a subclass returns
     * true after handling the row itself.
     */
    protected boolean hasSelectedResultOtherHandler(RCPDataTable data, int pos) {
        return false;
    }

    /**
     * Puts the column-name list under COLUMNS plus one string per column, formatted by
     * CellFormatter for the given row. For example, columns CODE and NAME give three keys:
     * COLUMNS, CODE and NAME.
     */
    protected Bundle onCreateSelectedResult(RCPDataTable data, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList("COLUMNS", data.ColumnNames);
        for (String columnName : data.ColumnNames) {
            String cellStr = CellFormatter.formatCellByColumnName(data, position, columnName, false).toString();
            args.putString(columnName, cellStr);
        }
        return args;
    }

    /**
     * A stream error produces a toast, but the data is still bound. The saved scroll position is
     * applied once, and then the first-page check runs.
     */
    protected void onLoadFinished(RCPDataTable data) {
        if (streamHasError()) {
            MessageUtils.showToast(getActivity(), streamError());
        }
        mainAdapter.bindData(data);
        if (restorePosition != -1 && isAdded()) {
            mainList.setSelectionFromTop(restorePosition, restoreTop);
            restorePosition = -1;
        }
        checkPageData(loadedPage);
    }

    /**
     * Restores the list-mode buttons and resets paging, so this always starts again from page 1.
     */
    protected void loadData() {
        updateBottomButtons(false);
        loadedPage = 0;
        loadPage(loadedPage + 1);
    }

    /**
     * Requests the page after loadedPage.
     */
    protected void loadMoreData() {
        loadPage(loadedPage + 1);
    }

    /**
     * Ignored while the fragment is not attached.
     */
    public void loadMoreResults() {
        if (isAdded()) {
            loadMoreData();
        }
    }

    @Override
    public String streamError() {
        return streamLoader != null ? streamLoader.getError() : null;
    }

    @Override
    public boolean isStreamLoading() {
        return streamLoader != null && streamLoader.isLoading();
    }

    /**
     * True for page 0 or 1, so it also holds before any request has been made.
     */
    @Override
    public boolean streamFirstLoad() {
        return requestPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        return streamLoader != null && streamLoader.hasError();
    }

    @Override
    public boolean streamHasMoreResults() {
        return streamLoader != null && streamLoader.hasMoreResult();
    }

    /**
     * Dismisses first; the callback hears about the cancellation only when there is error text.
     */
    protected void noticeCanceledListener(String error) {
        dismissDialogSafely();
        if (!TextUtils.isEmpty(error)) {
            if (selectListener != null) {
                selectListener.onCancel(error);
            }
        }
    }

    /**
     * Wraps the single Bundle in a list, and dismisses only when the callback returns true.
     * selectListener must be set here; unlike selectRow, this method does not check it.
     */
    protected void noticeSelectedListener(Bundle data) {
        List<Bundle> dataList = new ArrayList<>();
        dataList.add(data);
        boolean result = selectListener.onSelected(dataList);
        if (result) {
            dismissDialogSafely();
        }
    }

    public RCPDataTable getMainBindData() {
        return mainAdapter.getBindData();
    }

    /**
     * Needs the views from onCreateView. It collapses the panel that initSlidingPanel expanded and
     * only then attaches the main adapter and maybe searches.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getShowsDialog()) {
            getDialog().setTitle(title);
        }
        slidingLayout.collapsePanel();
        mainList.setAdapter(mainAdapter);
        if (hasSearchArgs()) {
            if (loadOnCreate) {
                applySearchCondition(inputInfo);
            }
        }
    }

    protected void onCanceled(String error) {
        noticeCanceledListener(error);
    }

    /**
     * getArguments must return a Bundle, because it is used without a null check. The cookie key
     * is read before the loader is built with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args.containsKey("datatselect_cookie_key")) {
            this.cookieKey = args.getString("datatselect_cookie_key", "facade_app");
        }
        streamLoader = new ApiDataLoader(getActivity(), this.cookieKey);
        setupArguments(args);
        setupAdapter();
    }

    /**
     * Subclasses may inflate a different layout, as long as it has every view id the init methods
     * look up.
     */
    protected View onCreateFragmentRootLayout(LayoutInflater inflater, ViewGroup group) {
        View root = inflater.inflate(LayoutIds.lib_layout_dataselect, group, false);
        return root;
    }

    /**
     * initDetailPanel must run before initBottomBar, because updateBottomButtons reads
     * markCheckBox.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restorePosition = savedInstanceState.getInt("position", -1);
            restoreTop = savedInstanceState.getInt("top", 0);
        } else {
            restorePosition = -1;
            restoreTop = 0;
        }

        final View root = onCreateFragmentRootLayout(inflater, container);

        initScanCodeView(root);

        initFilterAndList(root);

        initDetailPanel(root);

        initSlidingPanel(root);

        initBottomBar(root);

        return root;
    }

    /**
     * Cancels a load that is still running so it does not finish after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (streamLoader != null && streamLoader.isLoading()) {
            streamLoader.cancel();
        }
        super.onDestroy();
    }

    /**
     * Subclass hooks for the detail panel closing and opening; by default they only switch the
     * bottom buttons.
     */
    protected void onDetailListCollapsePane() {
        updateBottomButtons(false);
    }

    protected void onDetailListExpandPane(RCPDataTable data, int position) {
        updateBottomButtons(true);
    }

    /**
     * Appends rather than replaces. Unlike onLoadFinished it shows no error toast and runs no page
     * check.
     */
    protected void onLoadMoreFinished(RCPDataTable data) {
        mainAdapter.appendData(data);
        if (restorePosition != -1 && isAdded()) {
            mainList.setSelectionFromTop(restorePosition, restoreTop);
            restorePosition = -1;
        }
    }

    /**
     * Syncs the checkbox with the row's selected state, binds that row into the detail list,
     * scrolls the detail list to the top, expands the panel and switches to the detail-mode
     * buttons.
     */
    protected void onMainListItemMoreSelected(int position) {
        final RCPDataTable bindData = mainAdapter.getBindData();
        boolean selected = mainAdapter.isselected(position);
        setMarkChecked(selected);
        mainAdapter.getDataRowIndex(position);
        detailAdapter.bindData(bindData, position, selected);
        detailList.smoothScrollToPosition(0);
        slidingLayout.expandPanel();
        onDetailListExpandPane(bindData, position);
    }

    /**
     * Saves the first visible position and the top offset of the first child, using 0 when the
     * list has no children; onCreateView reads both back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isAdded()) {
            View topChild = mainList.getChildAt(0);
            int top = topChild == null ? 0 : topChild.getTop();
            outState.putInt("position", mainList.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Acts only while the detail panel is open. In multi-select with a multi-select detail, the
     * button unmarks the row and returns to the list; otherwise it selects the current row.
     */
    protected void onSelectOneClick() {
        if (slidingLayout.isPanelExpanded()) {
            if (multipleSelect && detailAdapter.isMultiSelect()) {
                setMarkChecked(false);
                int rowPosition = detailAdapter.getRowPosition();
                mainAdapter.selected(rowPosition, false);
                collapseDetailPane();
            } else {
                selectCurrentRow();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail adapter is attached here because detailList exists only after onCreateView.
        detailList.setAdapter(detailAdapter);
    }

    /**
     * Called from onCreate, before any views exist; the main adapter's listener handles row taps.
     */
    protected void setupAdapter() {
        mainAdapter = new DataSelectListAdapter(getActivity(), this);
        mainAdapter.setIsMultipleSelected(multipleSelect);
        mainAdapter.setListener(new MainListListener(this));
        detailAdapter = new DataSelectDetailAdapter2(getActivity());
    }

    /**
     * Missing arguments become empty strings, which make hasSearchArgs false and skip the initial
     * search.
     */
    protected void setupArguments(Bundle args) {
        title = args.getString("dataselect_name", "");
        handlerName = args.getString("dataselect_handlername", "");
        queryType = args.getString("dataselect_querytype", "");
        inputInfo = args.getString("dataselect_inputinfo", "");
        emptyText = args.getString("dataselect_empty_text", "");
    }

    private void loadPage(int page) {
        // requestPage is set before the request is built, so streamFirstLoad reflects this page
        // while it loads.
        requestPage = page;
        FacadeProtocol2 request = buildRequestArgs(requestPage);
        streamLoader.load(request, new StreamLoaderCallback(this));
    }

    protected void enableBottomBar(boolean enable) {
        this.bottomBarEnabled = enable;
    }

    public void enableInput(boolean forbid) {
        inputEnabled = forbid;
    }
}
