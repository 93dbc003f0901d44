/*
 * Abstract dialog fragment that lets the user search a paged server query and pick a row, then
 * hands the row to a DataSelectCallback as a Bundle. onCreate reads the arguments that configure
 * the query. onCreateView wires the search box, main list, sliding detail panel and bottom bar,
 * and onActivityCreated runs the first query when the query arguments are complete. Each search
 * restarts at page 1 and starts the RequestController with a DataSelectLoadListener, which writes
 * currentPage back and calls onDataLoaded or appendData. Subclasses supply request arguments
 * through formatRequestArgs and can intercept or reshape a selection through interceptSelect and
 * buildRowBundle.
 */
package com.welritor.erp.library.ui.rmwidget;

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

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.http.loader.RequestController;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.erp.library.ui.widget.SwipeRefreshHelper;
import com.welritor.material.views.ProgressBarCircularIndeterminate;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseSupportFragment extends DialogFragment implements StreamStatus {

    /**
     * When true and the first page holds exactly one row, checkPageData selects that row without
     * user input.
     */
    protected boolean onlyOneDefaultSelect = false;

    /**
     * Set once the first page's empty or single-row handling has fired; nothing here clears it, so
     * that handling runs at most once per fragment instance.
     */
    private boolean emptyDataShown = false;
    /**
     * Read by setupAdapter in onCreate and again while the views are built, so setMultipleSelected
     * must be called before the fragment is created to reach the adapter.
     */
    private boolean multipleSelected = false;
    /**
     * Default cookie key handed to the RequestController; a "datatselect_cookie_key" argument
     * replaces it.
     */
    private String cookieKey = "facade_app";
    private DataSelectCallback selectListener;
    /**
     * This flag and bottomBarEnabled are read only while the view is built, so enableInput and
     * enableBottomBar must be called before onCreateView.
     */
    private boolean inputEnabled = false;
    private boolean bottomBarEnabled = false;
    private boolean autoQuery = true;

    protected String title;
    private String handlerName;
    private String queryType;
    protected String inputInfo;

    private String emptyText;

    /**
     * Created in onCreate; DataSelectLoadListener reports success or failure into it, and the
     * StreamStatus methods read it back.
     */
    RequestController streamLoader;
    /**
     * Last page that finished loading, copied from requestPage by DataSelectLoadListener; loadData
     * resets it to 0 before asking for page 1.
     */
    int currentPage = 0;
    private Button okButton;
    private Button cancelButton;
    protected Button selectOneButton;
    protected Button backListButton;

    private EditText scanCodeEdit;
    private TextView filterText;
    SwipeRefreshHelper refreshHelper;
    private ProgressBarCircularIndeterminate progressBar;
    private ListView mainListView;
    protected DataSelectAdapter2 mainAdapter;

    private View detailBottomBar;
    private ListView detailListView;
    private DataSelectDetailAdapter2 detailAdapter;
    private SlidingUpPanelLayout slidingLayout;
    CheckBox markCheckBox;

    /**
     * Page of the request in flight; a value of 1 or below makes streamFirstLoad true, so the
     * response replaces the list instead of being appended.
     */
    int requestPage = 0;
    /**
     * List position to restore after the next load, or -1 when there is nothing to restore;
     * savedTop holds the pixel offset of that row's top.
     */
    private int savedPosition;
    private int savedTop;

    /**
     * Submits the single character * as the search condition through the normal input path.
     */
    void clearSearchInput() {
        scanCodeEdit.setText("*");
        submitInput();
    }

    /**
     * index is a main-list position, and a negative value only shows a hint toast. With no
     * listener set, the selection goes nowhere.
     */
    void selectRow(int index) {
        if (index < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
            return;
        }
        if (selectListener != null) {
            // 获取 item index 对应的数据行索引
            RCPDataTable table = mainAdapter.getBindData();
            // The mapped row index, not the adapter position, is what goes to interceptSelect and
            // buildRowBundle.
            int rowIndex = mainAdapter.getDataRowIndex(index);

            // 回调“中途挂断”的通知
            if (!interceptSelect(table, rowIndex)) {
                // 当不能挂断时，进行取数
                Bundle bundle = buildRowBundle(table, rowIndex);
                completedSelected(bundle);
            }
        }
    }

    private void initScanView(View v) {
        View scanView = v.findViewById(ViewIds.dataselect_scancode_container);
        // The input container shows only when input is enabled and no input text came with the
        // arguments. Enabled with an empty inputInfo shows it, enabled with "X" hides it, and
        // disabled always hides it. The quick search row depends on inputEnabled alone.
        scanView.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        if (inputEnabled) {
            scanView.setVisibility(TextUtils.isEmpty(inputInfo) ? View.VISIBLE : View.GONE);
        }
        scanCodeEdit = (EditText) scanView.findViewById(ViewIds.scancode_value);
        scanCodeEdit.setHint("请输入检索条件");
        scanView.findViewById(ViewIds.scancode_submit).setOnClickListener(new SearchClickListener(this));
        scanCodeEdit.setOnKeyListener(new ScanKeyListener(this));
        scanCodeEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // refreshHelper is created here, so runSearch and the load listener depend on onCreateView
        // having run.
        refreshHelper = SwipeRefreshHelper.create(scanView.findViewById(ViewIds.refresh_layout), scanView.findViewById(ViewIds.scancode_submit), scanView.findViewById(ViewIds.refreshing));
        View scancodeQuickSearch = v.findViewById(ViewIds.scan_quick_search);
        scancodeQuickSearch.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        View scancodeQuickBtn = scancodeQuickSearch.findViewById(ViewIds.dataselect_search_all);
        scancodeQuickBtn.setOnClickListener(new SupportFragmentFirstClickListener(this));
        scancodeQuickBtn = scancodeQuickSearch.findViewById(ViewIds.dataselect_search_with_percent);
        scancodeQuickBtn.setOnClickListener(new SupportFragmentSecondClickListener(this));
    }

    private void runSearch(String searchInput) {
        if (slidingLayout.isPanelExpanded()) {
            slidingLayout.collapsePanel();
        }

        if (TextUtils.isEmpty(searchInput)) {
            // 检索条件为空，提示用户，不执行检索
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示过滤文本
        showFilterText(searchInput);
        // 清空原有数据
        mainAdapter.bindData(null);
        // Stopped again by DataSelectLoadListener on success or on error.
        refreshHelper.startRefreshing();
        // 加载数据
        loadData();
    }

    /**
     * Example: typed ABC becomes %ABC and is submitted, %ABC is submitted unchanged, and empty
     * input only shows a toast.
     */
    final void searchWithWildcard() {
        String inputText = scanCodeEdit.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            MessageUtils.showToast(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
            return;
        }

        if (!inputText.startsWith("%")) {
            inputText = "%" + inputText;

        }
        scanCodeEdit.setText(inputText);
        submitInput();
    }

    private void loadPage(int page) {
        showLoading(true);
        // requestPage is set before the response can arrive, because the listener copies it into
        // currentPage and streamFirstLoad reads it.
        requestPage = page;
        HttpRequestParams params = buildRequestParams(requestPage);
        streamLoader.start(params, new DataSelectLoadListener(this));
    }

    private void initBottomBar(View v) {
        View actionView = v.findViewById(ViewIds.dataselect_bottom_bar);
        actionView.setVisibility(bottomBarEnabled ? View.VISIBLE : View.GONE);
        okButton = (Button) actionView.findViewById(ViewIds.dataselect_ok);
        okButton.setOnClickListener(new SupportSelectedItemClickListener(this));
        cancelButton = (Button) actionView.findViewById(ViewIds.dataselect_cancel);
        cancelButton.setOnClickListener(new SupportCancelClickListener(this));
        selectOneButton = (Button) actionView.findViewById(ViewIds.dataselect_select_one);
        selectOneButton.setOnClickListener(new SupportSelectOneClickListener(this));
        backListButton = (Button) actionView.findViewById(ViewIds.dataselect_back_list);
        backListButton.setOnClickListener(new DataSelectActionClickListener(this));


        if (multipleSelected) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        cancelButton.setVisibility(View.VISIBLE);
        selectOneButton.setVisibility(View.GONE);
        backListButton.setVisibility(View.GONE);
        // updateSelectButtons applies the same list-mode layout and does nothing when no detail
        // adapter exists.
        updateSelectButtons(false);
    }

    private void showFilterText(String filter) {
        filterText.setText(String.format("当前检索条件：%s", TextUtils.isEmpty(filter) ? "" : filter));
    }

    /**
     * inputInfo takes the typed text even when runSearch then rejects it as empty, and the field
     * is cleared either way.
     */
    final void submitInput() {
        inputInfo = scanCodeEdit.getText().toString();
        scanCodeEdit.setText("");
        runSearch(inputInfo);
    }

    private void initMainList(View v) {

        filterText = (TextView) v.findViewById(ViewIds.dataselect_filter);
        showFilterText("");

        // Only looked up here; the adapter is attached in onActivityCreated.
        mainListView = (ListView) v.findViewById(ViewIds.dataselect_list_main);

        progressBar = (ProgressBarCircularIndeterminate) v.findViewById(ViewIds.progress);
    }

    private void setMarkChecked(boolean checked) {
        markCheckBox.setChecked(checked);
    }

    private void initDetailList(View v) {
        detailBottomBar = v.findViewById(ViewIds.dataselect_list_detail_bottom);
        // The detail bottom bar, which holds the mark checkbox, only appears in multi-select mode.
        detailBottomBar.setVisibility(multipleSelected ? View.VISIBLE : View.GONE);

        markCheckBox = (CheckBox) v.findViewById(ViewIds.dataselect_list_detail_ismark);
        markCheckBox.setOnCheckedChangeListener(new DataSelectSelectionLabelListener(this));
        markCheckBox.setText("未选择");
        setMarkChecked(false);
        detailListView = (ListView) v.findViewById(ViewIds.dataselect_list_detail);
    }

    /**
     * isDetail true shows the select-one and back buttons for the open detail panel, and false
     * restores the list layout. In multi-select the select-one label reads 取消选择 while the mark box
     * is checked, so the same button deselects; otherwise it reads 选择.
     */
    private void updateSelectButtons(boolean isDetail) {
        boolean checked = markCheckBox.isChecked();
        if (detailAdapter != null) {
            String name = "选择";
            if (isDetail) {
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                selectOneButton.setVisibility(View.VISIBLE);
                if (multipleSelected) {
                    name = checked ? "取消选择" : "选择";
                }
                backListButton.setVisibility(View.VISIBLE);
            } else {
                if (multipleSelected) {
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    okButton.setVisibility(View.GONE);
                }
                cancelButton.setVisibility(View.VISIBLE);
                selectOneButton.setVisibility(View.GONE);
                backListButton.setVisibility(View.GONE);
            }
            selectOneButton.setText(name);

        }
    }

    final void collapseDetailPane() {
        slidingLayout.collapsePanel();
        onDetailListCollapsePane();
    }

    private void initSlidingLayout(View v) {
        slidingLayout = (SlidingUpPanelLayout) v.findViewById(ViewIds.sliding_layout);
        slidingLayout.setEnableDragViewTouchEvents(true);
        // Height 0 hides the collapsed panel entirely; the expanded state set below is collapsed
        // again in onActivityCreated.
        slidingLayout.setPanelHeight(0);
        slidingLayout.setDragView(v.findViewById(ViewIds.dataselect_detail));
        slidingLayout.setPanelSlideListener(new PanelSlideListener(this));
        slidingLayout.expandPanel();
    }

    private boolean hasQueryArgs() {
        // Handler name, query type and input must all be non-empty; otherwise queryData stores the
        // input but runs no search.
        return !TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(inputInfo);
    }

    /**
     * Marks the detail row as chosen. In multi-select it only closes the panel, and in
     * single-select it passes the detail adapter's row index to selectRow.
     */
    private void selectAndCollapse() {
        setMarkChecked(true);
        int detailIndex = detailAdapter.getRowIndex();

        mainAdapter.selected(detailIndex, true);

        if (multipleSelected) {
            collapseDetailPane();
        } else {
            selectRow(detailIndex);
        }
    }

    public void setSelectListener(DataSelectCallback listener) {
        selectListener = listener;
    }

    /**
     * 数据加载完成
     *
     * @param table 加载响应的数据表
     */
    protected void onDataLoaded(RCPDataTable table) {
        // A load error is toasted, but the table is still bound and replaces the list.
        if (streamHasError()) {
            MessageUtils.showToast(getActivity(), streamError());
        }
        mainAdapter.bindData(table);
        // The saved scroll position is applied once, then cleared to -1.
        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
        // currentPage already holds the loaded page, set by DataSelectLoadListener.
        checkPageData(currentPage);
    }

    /**
     * 设置当前的选择操作属性为多选
     *
     * @param isMultiple 是否允许多选
     */
    public void setMultipleSelected(boolean isMultiple) {
        multipleSelected = isMultiple;
    }

    /**
     * 选中行拦截器
     *
     * @param item  加载出来的表格对象
     * @param index 选中的索引id
     * @return 是否拦截了本次选择
     */
    protected boolean interceptSelect(RCPDataTable item, int index) {
        return false;
    }

    /**
     * Example: columns CODE and NAME give COLUMNS=[CODE, NAME] plus one string entry per column
     * holding that cell's formatted text for the row.
     */
    protected Bundle buildRowBundle(RCPDataTable item, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("COLUMNS", item.ColumnNames);
        for (String column_name : item.ColumnNames) {
            bundle.putString(column_name, CellFormatter.formatCellByName(item, index, column_name, false).toString());
        }
        return bundle;
    }

    /**
     * 追加数据项到现有数据中
     *
     * @param table 需要追加的数据
     */
    protected void appendData(RCPDataTable table) {
        mainAdapter.appendRows(table);
        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
    }

    /**
     * 查询时显示的进度条
     *
     * @param show 是否显示
     */
    protected void showLoading(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 构造查询请求参数
     *
     * @param page 需要查询的页码
     * @return 对应格式的请求参数
     */
    protected HttpRequestParams buildRequestParams(int page) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        // PAGE is written before formatRequestArgs, so a subclass can overwrite it. Example: page
        // 2 gives PAGE=2 plus the subclass's entries, sent with handlerName and queryType.
        args.put("PAGE", page);
        formatRequestArgs(page, args);
        return new HttpRequestParams(handlerName, queryType, args);
    }

    /**
     * 子类重写该方法,以组装业务所需参数
     *
     * @param page 查询页码
     * @param args 参数容器
     */
    protected abstract void formatRequestArgs(int page, HashMap<String, Object> args);

    protected void onRowDetailShown(RCPDataTable item, int index) {
        updateSelectButtons(true);
    }

    /**
     * 返回主界面绑定的数据
     */
    public RCPDataTable getMainBindData() {
        return mainAdapter.getBindData();
    }

    /**
     * 检查最后被加载的数据,给出相应的对用户提示
     */
    protected void checkPageData(int page) {

        // Only the first page is checked. No rows cancels with emptyText or the default message,
        // and exactly one row is selected automatically when onlyOneDefaultSelect is set.
        if (page <= 1 && !emptyDataShown) {
            int total = mainAdapter.getDataCount();
            if (total == 0) {
                emptyDataShown = true;
                onCanceled(TextUtils.isEmpty(emptyText) ? "查询无数据,请更换检索条件" : emptyText);
            } else if (total == 1 && onlyOneDefaultSelect) {
                emptyDataShown = true;
                selectRow(0);
            }
        }

    }

    /**
     * 调用该方法时,认为选择动作已结束,接下来的工作为数据通知
     */
    protected void completedSelected(Bundle bundle) {
        noticeSelectedListener(bundle);
    }

    /**
     * 使用该方法关闭对话框
     */
    protected void dismissDialog() {
        // Acts only when the fragment is shown as a dialog; the close is sent as message 0 to a
        // DataSelectDismissHandler instead of being done inline.
        if (getShowsDialog()) {
            new DataSelectDismissHandler(this).sendEmptyMessage(0);
        }
    }

    /**
     * 选中指定行并执行选择
     */
    protected void selectAndShow(int index) {
        // The row is marked in the adapter before it is reported.
        mainAdapter.selected(index, true);
        selectRow(index);
    }

    public void enableBottomBar(boolean enable) {
        bottomBarEnabled = enable;
    }

    public void enableInput(boolean enable) {
        inputEnabled = enable;
    }

    public void isOnlyOneDefaultSelect(boolean onlyOneDefaultSelect) {
        this.onlyOneDefaultSelect = onlyOneDefaultSelect;
    }

    @Override
    public boolean isStreamLoading() {
        return streamLoader != null && streamLoader.isLoading();
    }

    protected void loadData() {
        // A new search puts the buttons back into list mode and restarts at page 1.
        updateSelectButtons(false);
        currentPage = 0;
        loadPage(currentPage + 1);
    }

    protected void loadMoreData() {
        // Requests the page after the last one that finished, for example page 3 after page 2
        // loaded.
        loadPage(currentPage + 1);
    }

    public void loadMoreResults() {
        // Ignored while the fragment is detached, because loading updates its views.
        if (!isAdded()) {
            return;
        }
        loadMoreData();
    }

    protected void noticeCanceledListener(String info) {
        // The dialog close is requested before onCancel is called.
        dismissDialog();
        if (selectListener != null) {
            selectListener.onCancel(info);
        }
    }

    protected void noticeSelectedListener(Bundle bundle) {
        List<Bundle> bundles = new ArrayList<>();
        bundles.add(bundle);
        // selectListener must be set at this point. It receives a one-element list, and only a
        // true return closes the dialog.
        boolean onSelected = selectListener.onSelected(bundles);
        if (onSelected) {
            dismissDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getShowsDialog()) {
            getDialog().setTitle(title);
        }

        // The panel starts closed, and the main list gets the adapter made in onCreate.
        slidingLayout.collapsePanel();
        mainListView.setAdapter(mainAdapter);
        // autoQuery is always true in this class, so a first search runs whenever hasQueryArgs
        // passes.
        if (autoQuery) {
            queryData(inputInfo);
        }
    }

    protected void onCanceled(String info) {
        noticeCanceledListener(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, since they are read without a null check.
        Bundle arguments = getArguments();
        if (arguments.containsKey("datatselect_cookie_key")) {
            cookieKey = arguments.getString("datatselect_cookie_key", "facade_app");
        }
        // The loader is created before setupArguments and setupAdapter, using the cookie key
        // resolved just above.
        streamLoader = new RequestController(getActivity(), cookieKey);
        setupArguments(arguments);
        setupAdapter();
    }

    /**
     * 构造基础 rootView
     */
    protected View onCreateFragmentRootLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.lib_layout_dataselect, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores a scroll position from saved state; -1 means there is none.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("position", -1);
            savedTop = savedInstanceState.getInt("top", 0);
        } else {
            savedPosition = -1;
            savedTop = 0;
        }

        View v = onCreateFragmentRootLayout(inflater, container);
        // Order matters: initDetailList creates markCheckBox, which initBottomBar reads through
        // updateSelectButtons, and initScanView creates refreshHelper.
        initScanView(v);
        initMainList(v);
        initDetailList(v);
        initSlidingLayout(v);
        initBottomBar(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still loading before the fragment is destroyed.
        if (streamLoader != null && streamLoader.isLoading()) {
            streamLoader.cancel();
        }
        super.onDestroy();
    }

    protected void onDetailListCollapsePane() {
        updateSelectButtons(false);
    }

    /**
     * index is the main-list position. The detail adapter is bound with that position and its
     * current selection state, scrolled to the top and shown in the expanded panel.
     */
    protected void onMainListItemMoreSelected(int index) {
        RCPDataTable bindData = mainAdapter.getBindData();
        boolean selected = mainAdapter.isselected(index);

        setMarkChecked(selected);
        mainAdapter.getDataRowIndex(index);
        detailAdapter.bind(bindData, index, selected);
        detailListView.smoothScrollToPosition(0);

        slidingLayout.expandPanel();
        onRowDetailShown(bindData, index);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the first visible position and the top offset of that row; onCreateView reads them
        // back and the next load applies them.
        if (isAdded()) {
            View topView = mainListView.getChildAt(0);
            int top = topView != null ? topView.getTop() : 0;
            outState.putInt("position", mainListView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    protected void onSelectOneClick() {
        // Ignored while the panel is closed. In multi-select, a row already marked in the detail
        // view is removed from the selection and the panel closes; every other case selects the
        // row through selectAndCollapse.
        if (!slidingLayout.isPanelExpanded()) {
            return;
        }

        if (multipleSelected && detailAdapter.isMultipleSelected()) {
            markCheckBox.setChecked(false);
            // 从选中合集中移除本项
            int detailIndex = detailAdapter.getRowIndex();
            mainAdapter.selected(detailIndex, false);
            collapseDetailPane();
        } else {
            // 单击选择动作,关闭详情面板并回调选择完成的通知
            selectAndCollapse();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here because detailListView is only found during onCreateView.
        detailListView.setAdapter(detailAdapter);
    }

    public void queryData(String inputInfo) {
        // inputInfo is stored even when the query arguments are incomplete and no search runs.
        this.inputInfo = inputInfo;
        if (hasQueryArgs()) {
            runSearch(this.inputInfo);
        }
    }

    protected void setupAdapter() {
        mainAdapter = new DataSelectAdapter2(getActivity(), this);
        // The multi-select flag is copied into the adapter at this point; later
        // setMultipleSelected calls do not reach it.
        mainAdapter.setIsMultipleSelected(multipleSelected);
        mainAdapter.setDataSelectListener(new DataSelectListBridge(this));
        detailAdapter = new DataSelectDetailAdapter2(getActivity());
    }

    protected void setupArguments(Bundle arguments) {
        // Each value defaults to an empty string when its key is absent.
        title = arguments.getString("dataselect_name", "");
        handlerName = arguments.getString("dataselect_handlername", "");
        queryType = arguments.getString("dataselect_querytype", "");
        inputInfo = arguments.getString("dataselect_inputinfo", "");
        emptyText = arguments.getString("dataselect_empty_text", "");
    }

    @Override
    public String streamError() {
        return streamLoader != null ? streamLoader.getMessage() : null;
    }

    @Override
    public boolean streamFirstLoad() {
        // Pages 0 and 1 both count as a first load.
        return requestPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        return streamLoader != null && streamLoader.isFailed();
    }

    @Override
    public boolean streamHasMoreResults() {
        return streamLoader != null && streamLoader.isEnabled();
    }
}
