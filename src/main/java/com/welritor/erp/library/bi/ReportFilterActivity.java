/*
 * Lets the user set the filter conditions for one report and then opens that report with them.
 * Startup reads the report from the intent and fetches its filter configuration over one of two
 * request paths. The reply tables become up to three filter objects, and FilterAdapter lays them
 * out one after another in the value page's list. The value page (id -1) and one input page per
 * field type share a FrameLayout, and showPage switches between them by id. applyFilters turns the
 * filters into a JSON list, and openReport starts the content or chart screen and finishes this
 * one.
 */
package com.welritor.erp.library.bi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.CardInputView;
import com.welritor.erp.library.ui.input.filter.BillStateFilter;
import com.welritor.erp.library.ui.input.filter.GroupFilter;
import com.welritor.erp.library.ui.input.filter.KeyFilter;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.pages.RefreshablePage;
import com.welritor.erp.library.ui.input.erp.pages.NumberInputPage;
import com.welritor.erp.library.ui.input.erp.pages.DatePage;
import com.welritor.erp.library.ui.input.erp.pages.TimePage;
import com.welritor.erp.library.ui.input.erp.pages.SingleChoicePage;
import com.welritor.erp.library.ui.input.erp.pages.DataSelectPage;
import com.welritor.erp.library.ui.input.page.BasePageView;
import com.welritor.erp.library.ui.input.page.PageDelegate2;
import com.welritor.erp.library.ui.phone.ReportContentActivity;
import com.welritor.material.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the CardInputView for its own pages: reset and setValue map to hiding and showing
 * progress.
 */
public class ReportFilterActivity extends CustomBaseDarkActivity implements CardInputView {

    private FrameLayout pageContainer;
    private ProgressBarCircularIndeterminate progressBar;

    protected ActionBarMenu actionBarMenu;
    private ActionBarMenuItem nextMenuItem;
    private ActionBarMenuItem moreMenuItem;

    /**
     * The list page for id -1; getPage returns it for that id, since it is not stored in pages.
     */
    protected FilterValuePage valuePage;

    /**
     * Defaults to "facade_app" and is replaced only when the intent carries TARGET_COOKIE_KEY; it
     * is passed to every page, filter and request.
     */
    protected String targetCookieKey = "facade_app";
    /**
     * Chooses between the facade protocol and the cloud request builder in loadFilterConfig.
     */
    private boolean useCloudFacade = false;

    private ReportItem reportItem;
    // for target report
    private String reportTitle;
    /**
     * Starts as the item's ERP id and is overwritten by the GUID in REPORT_INFO when the config
     * reply has one; openReport writes it back into the item.
     */
    private String reportGuid;

    private KeyFilter keyFieldFilter;
    private GroupFilter groupConditFilter;
    private BillStateFilter billStateFilter;
    /**
     * Stays 0 unless applyFilters finds a group filter, in which case it holds that filter's group
     * count.
     */
    private int fixedSize = 0;

    /**
     * Input page types created at startup; refreshPage opens a page only for a type in this list.
     * SparseArray keeps its keys sorted, so pages are added to the container in key order (100,
     * 103, 104, 105, 109), not in this order.
     */
    private final int[] pageTypes = new int[]{
            103,
            104,
            109,
            105,
            100,};

    /**
     * Input pages keyed by input type; the keys double as page ids for showPage and getPage.
     */
    private final SparseArray<BasePageView> pages = new SparseArray<>();
    int currentPageId = -1;// -1 is the filter value page
    /**
     * Stays true from the start of loadFilterConfig until setLoading(false) runs again;
     * applyFilters refuses to run while it is set.
     */
    private boolean loading = false;
    private boolean hasLoadedFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is told not to resize for the keyboard, so the sliding pages keep their
        // full-screen size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        // Runs before any view is built, because onCreateInputViews passes targetCookieKey to
        // every page it creates.
        processIntentExtras();
        LinearLayout mainLayout = new ActionBarLayout.LinearLayoutContainer(this);
        final ActionBar actionBar = new ActionBar(this);
        mainLayout.addView(actionBar);
        FrameLayout fragmentView = new FrameLayout(this);
        mainLayout.addView(fragmentView, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageContainer = new FrameLayout(this);
        fragmentView.addView(pageContainer, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        progressBar = new ProgressBarCircularIndeterminate(this, null);
        progressBar.setBackgroundColor(getResources().getColor(ColorResources.theme_primary));
        fragmentView.addView(progressBar, LayoutHelper.createFrame(40, 40, Gravity.CENTER));
        setContentView(mainLayout, actionBar);
        setActionBarTitle(actionBar, getString(StringResources.app_name));

        actionBar.setActionBarMenuOnItemClick(new FilterActivityMenuListener(this));

        setContentView(mainLayout, actionBar);
        setActionBarTitle(actionBar, getString(StringResources.app_name));

        actionBarMenu = actionBar.createMenu();
        nextMenuItem = actionBarMenu.addItem(0, Drawables.ic_check_white_24dp);
        moreMenuItem = actionBarMenu.addItem(1, Drawables.ic_more_vert_white_24dp);

        actionBar.setActionBarMenuOnItemClick(new FilterNextMenuListener(this));

        // Builds all pages and shows the value page, before the config request leaves, so the list
        // first appears empty.
        onCreateInputViews(pageTypes);
        setLoading(false);
        // The progress bar is visible again from here until the reply is handled.
        loadFilterConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (valuePage != null) {
            valuePage.onDestroyActivity();
        }
        // Every input page is told the activity is ending, as well as the value page.
        for (int i = 0, size = pages.size(); i < size; i++) {
            BasePageView view = pages.valueAt(i);
            if (view != null) {
                view.onDestroyActivity();
            }
        }
        // Drops any request still pending for this activity, such as the filter config fetch.
        XConnectionManager.getInstance().cancelRequest(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * Flattens the current page's state, plus the value page's when another page is on screen,
     * into the "step_by_step" preferences. Any failure is logged and nothing is rethrown.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            // The current page id is stored first; -1 means the value page was showing.
            bundle.putInt("currentViewNum", currentPageId);

            BasePageView pageView = getPage(currentPageId);
            pageView.saveStateParams(bundle);

            if (currentPageId != -1) {
                pageView = getPage(-1);
                pageView.saveStateParams(bundle);
            }

            String fileName = "step_by_step";

            SharedPreferences.Editor editor = getSharedPreferences(fileName, MODE_PRIVATE).edit();
            // Clearing first means only the latest snapshot is kept, with no keys left over from
            // an earlier save.
            editor.clear();
            putBundleToEditor(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    /**
     * Copies String and Integer entries into the editor and silently drops other types. A nested
     * bundle is walked with its own key as prefix; for example {currentViewNum: 103, page: {value:
     * "x"}} becomes keys "currentViewNum" and "page_|_value".
     */
    private void putBundleToEditor(Bundle bundle, SharedPreferences.Editor editor, String pre) {
        for (String key : bundle.keySet()) {
            Object object = bundle.get(key);
            if (object instanceof String) {
                editor.putString(pre == null ? key : pre + "_|_" + key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(pre == null ? key : pre + "_|_" + key, (Integer) object);
            } else if (object instanceof Bundle) {
                // The prefix passed on is the nested bundle's own key, so a bundle two levels down
                // is prefixed with its immediate parent's key only.
                putBundleToEditor((Bundle) object, editor, key);
            }
        }
    }

    /**
     * Expects the intent to carry extras and a "report" parcelable, because both are used without
     * a null check.
     */
    protected void processIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args.containsKey("TARGET_COOKIE_KEY")) {
            targetCookieKey = args.getString("TARGET_COOKIE_KEY", "facade_app");
        }
        // The cloud path is chosen by the final cookie key, so it follows any key passed in the
        // intent.
        useCloudFacade = CloudConfigCache.isErpApiKey(targetCookieKey);
        reportTitle = args.getString("report_title", "");
        reportItem = args.getParcelable("report");
        reportGuid = reportItem.getERPReportId();
    }


    /**
     * Sends the config request for the report, looked up by code when the item is in code mode and
     * by GUID otherwise. The reply goes to the callback object, not back to this method.
     */
    private void loadFilterConfig() {
        setLoading(true);
        final boolean reportCodeMode = reportItem.isReportCodeMode();
        final String id = reportItem.getERPReportId();
        // The facade path names a different method for code and GUID lookups, while the cloud path
        // uses a single query type and sets the id under the CODE or GUID key.
        if (!useCloudFacade) {
            String methodName = reportCodeMode ? "GetReportFilterConfigByCode" : "GetReportFilterConfigByGuid";
            FacadeProtocol2 request = FacadeProtocol2.createForKey(targetCookieKey, "CloudBaseFacade", methodName, id);
            ProtocolSender.sendWithFacade(this, targetCookieKey, request, new FilterTableCallback(this));
        } else {
            HashMap<String, String> keyMap = new HashMap<>();
            keyMap.put(reportCodeMode ? "CODE" : "GUID", id);
            RequestBuilder builder = new RequestBuilder(targetCookieKey);
            builder.setHandlerName("cloudfacade");
            builder.setQueryType("getreportfilterconfig");
            builder.setArgs(keyMap);
            builder.execute(classGuid, new FilterJsonCallback(this));
        }
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the filter objects from the config tables and returns true when none of them produced
     * a filter. Each filter is created only when its table exists, so a filter from an earlier
     * reply is kept when its table is missing.
     */
    boolean loadFilterData(RCPDataSet dataSet) {
        // The report GUID is taken from the first row only; an empty REPORT_INFO table keeps the
        // previous value.
        if (dataSet.containTable("REPORT_INFO")) {
            RCPDataTable reportInfo = dataSet.getTable("REPORT_INFO");
            if (reportInfo != null && reportInfo.RowsCount() > 0) {
                reportGuid = reportInfo.GetDataCell(0, "GUID").toString();
            }
        }

        // Set to false by a non-empty key filter, a group condition or a bill state.
        boolean nofilter = true;
        if (dataSet.containTable("KEYFIELD")) {
            keyFieldFilter = new KeyFilter(this, targetCookieKey, dataSet.getTable("KEYFIELD"));
            if (!keyFieldFilter.isEmpty()) {
                nofilter = false;
            }
        }

        if (dataSet.containTable("CONDITDEFINE")) {
            RCPDataTable logic = dataSet.getTable("CONDITDEFINE");

            String groupCondit = CellFormatter.getCellStringByName(logic, 0, "GROUPCONDIT");
            // Empty text and the literal text "null" in the first row both mean there is no group
            // condition.
            if (groupCondit != null && groupCondit.length() > 0 && !groupCondit.equalsIgnoreCase("null")) {
                groupConditFilter = new GroupFilter(this, targetCookieKey, groupCondit);
                nofilter = false;
            }
            // Like GROUPCONDIT, with the bill state trimmed before it is checked.
            String billstate = CellFormatter.getCellStringByName(logic, 0, "BILLSTATE").trim();
            if (billstate != null && billstate.length() > 0 && !billstate.equalsIgnoreCase("null")) {
                billStateFilter = new BillStateFilter(this, targetCookieKey, billstate);
                nofilter = false;
            }
        }
        // The list is rebuilt so the new filters' rows appear at once.
        valuePage.refreshList();
        return nofilter;
    }

    /**
     * Collects fields in a fixed order: key fields, group fields, then either the bill-state
     * fields or a default bill-state field, then two fixed bracketed entries with value "0" and a
     * blank. The list is serialized as JSON and the report opens with an empty description.
     */
    final void applyFilters() {
        if (loading) {
            ToastCell.show(this, "正在加载过滤条件数据...");
            return;
        }

        List<FilterField> filters = new ArrayList<>();

        if (keyFieldFilter != null) {
            filters.addAll(keyFieldFilter.buildFields());
        }

        if (groupConditFilter != null) {
            filters.addAll(groupConditFilter.buildFields());
            // Recorded for openReportWithFilter, which passes it on as report_fixedsize.
            fixedSize = groupConditFilter.getGroupCount();
        }

        // A bill-state entry is always present, because the default field is used when the config
        // defined none.
        if (billStateFilter != null) {
            filters.addAll(billStateFilter.buildFields());
        } else {
            filters.add(BillStateFilter.createDefaultField());
        }

        filters.add(new FilterField("[替换条件]", "0", " "));
        filters.add(new FilterField("[选择条件]", "0", " "));

        try {
            // A serialization failure shows a toast, and the screen stays open.
            String filterJson = JacksonMapper.getInstance().writeValueAsString(filters);
            openReportWithFilter(new Pair<CharSequence, String>("", filterJson));
        } catch (JsonProcessingException e) {
            ToastCell.show(this, "解析过滤条件发生异常");
        }
    }

    private int getFixedSize() {
        return fixedSize;
    }

    /**
     * Sends the filter description, the JSON, the GUID, the title and the fixed size as extras.
     * The JSON is also stored in the report item at index 0.
     */
    void openReportWithFilter(Pair<CharSequence, String> filters) {
        Bundle args = new Bundle();
        args.putString("TARGET_COOKIE_KEY", targetCookieKey);
        args.putString("report_title", reportTitle);
        args.putString("report_guid", reportGuid);
        args.putCharSequence("report_filter_desc", filters.first);
        args.putInt("report_fixedsize", getFixedSize());
        args.putString("report_filter_string", filters.second);

        // Stored in the item as well, because the chart path in openReport forwards only the item
        // and not these args.
        reportItem.setFilterJson(0, filters.second);
        openReport(reportItem, args, false);
    }

    // check fields toggle in place, other known types open their input page
    void refreshPage(InputField field) {
        // Type 102 is never opened as a page. For any other type the page opens forward without
        // animation, and a type with no page in pages is ignored.
        if (field.getInputType() == 102) {
            if (field instanceof RefreshablePage) {
                ((RefreshablePage) field).refresh();
            }
        } else {
            int inputType = field.getInputType();
            if (pages.indexOfKey(inputType) >= 0) {
                showPage(inputType, true, field, null, false);
            }
        }
    }

    /**
     * Either returns the updated item to the caller with RESULT_OK, or starts the content screen
     * for a table report or BIReportActivity for a chart. Both branches finish this activity.
     */
    protected void openReport(ReportItem reportItem, Bundle args, boolean setResult) {
        reportItem.updateReportGuid(reportGuid);
        Bundle arguments = new Bundle();
        arguments.putString("TARGET_COOKIE_KEY", targetCookieKey);
        Intent intent;
        if (setResult) {
            intent = new Intent();
            arguments.putParcelable("report", reportItem);
            intent.putExtras(arguments);
            setResult(RESULT_OK, intent);
        } else {
            // Table reports get the filter args built by the caller; charts get a new bundle
            // holding only the cookie key, a one-item reports list and the font size.
            if (!reportItem.isChart()) {
                intent = new Intent(this, ReportContentActivity.class);
                // 设置字体默认大小
                args.putInt("FontSize", BIReportSettings.getFontSizePx());

                intent.putExtras(args);
            } else {
                intent = new Intent(this, BIReportActivity.class);
                ArrayList<ReportItem> reports = new ArrayList<>();
                reports.add(reportItem);
                arguments.putParcelableArrayList("reports", reports);
                // 设置字体默认大小
                arguments.putInt("FontSize", BIReportSettings.getFontSizePx());
                intent.putExtras(arguments);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Always returns null, so no value lookups are served here.
     */
    @Override
    public String lookupValue(String value) {
        return null;
    }

    @Override
    public void onPageEvent(int id, boolean forward, InputField item, Bundle args, boolean animated) {
        showPage(id, forward, item, args, animated);
    }

    @Override
    public void reset() {
        needHideProgress();
    }

    @Override
    public void setValue(String message) {
        needShowProgress(message);
    }

    protected void onActionBarMenuClick(int id) {

    }

    /**
     * Switches the visible page to id and attaches item and args to it. Forward moves on API 14
     * and above slide both pages for 300 ms; all other calls hide the old page and show the new
     * one at once. In both cases the back button, title, next item and more item are set from the
     * new page, then onShow runs.
     */
    public void showPage(int id, boolean forward, InputField item, Bundle args, boolean animated) {
        BasePageView oldView;
        BasePageView newView;
        // "animated" here chooses the direction. When true, the new page starts one screen to the
        // left and the old one leaves to the right; when false, the new page comes from the right
        // and the old one leaves to the left.
        if (forward && Build.VERSION.SDK_INT > 13) {
            oldView = getPage(currentPageId);
            newView = getPage(id);
            currentPageId = id;
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(newView.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);
            onPageChanged(currentPageId);

            newView.attachPage(item, args);
            setActionBarTitle(actionBar, newView.getHeaderName());

            nextMenuItem.setVisibility(newView.needNextButton() ? View.VISIBLE : View.GONE);
            moreMenuItem.setVisibility(newView.isBackDisabled() ? View.VISIBLE : View.GONE);
            newView.onShow();

            newView.setX(animated ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);

            oldView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new HideViewAnimatorListener(this, oldView))
                    .setDuration(300).translationX(animated ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new ShowViewAnimatorListener(this, newView)).setDuration(300)
                    .translationX(0).start();
        } else {
            // The back button image is taken from the target page before the switch.
            oldView = getPage(id);
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(oldView.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);

            // When id equals currentPageId, as in onCreateInputViews with -1, oldView and newView
            // are the same page, so it is hidden and then shown again.
            oldView = getPage(currentPageId);
            oldView.setVisibility(View.GONE);

            currentPageId = id;

            onPageChanged(currentPageId);

            newView = getPage(id);
            newView.attachPage(item, args);
            newView.setVisibility(View.VISIBLE);

            setActionBarTitle(actionBar, newView.getHeaderName());
            nextMenuItem.setVisibility(newView.needNextButton() ? View.VISIBLE : View.GONE);
            moreMenuItem.setVisibility(newView.isBackDisabled() ? View.VISIBLE : View.GONE);
            newView.onShow();
        }
    }

    protected void onPageChanged(int id) {

    }

    /**
     * Id -1 gives the value page. Any other id is looked up in pages, and an unknown id returns
     * null.
     */
    protected BasePageView getPage(int id) {
        if (id == -1) {
            return valuePage;
        }
        return pages.get(id);
    }

    public void needFinishActivity() {
        finish();
    }

    /**
     * Back on the value page finishes the activity. On an input page that reports needFinish,
     * every input page is destroyed and the activity finishes; otherwise the page handles back
     * itself and the activity stays.
     */
    @Override
    public void onBackPressed() {
        boolean finish = true;

        if (currentPageId != -1) {
            BasePageView view = getPage(currentPageId);
            if (view.needFinish()) {
                for (int i = 0, size = pages.size(); i < size; i++) {
                    view = pages.valueAt(i);
                    view.onDestroyActivity();
                }
            } else {
                view = getPage(currentPageId);
                view.onBackPressed();
                finish = false;
            }
        }
        if (finish) {
            needFinishActivity();
        }

    }

    /**
     * Rebuilds every page from scratch. Each id must be one that onCreateInputItemView knows,
     * since its result is used without a null check. The value page is added first, so it sits
     * lowest in the container.
     */
    protected final void onCreateInputViews(int[] pageIds) {
        pages.clear();
        pageContainer.removeAllViews();

        valuePage = onCreateValueView();
        valuePage.setVisibility(View.GONE);
        pageContainer.addView(valuePage, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        for (int pageId : pageIds) {
            pages.put(pageId, onCreateInputItemView(pageId));
        }

        for (int i = 0, count = pages == null ? 0 : pages.size(); i < count; i++) {
            BasePageView pageView = pages.valueAt(i);
            pageView.setVisibility(View.GONE);
            pageContainer.addView(pageView);
            // addView without params gives the page FrameLayout params, so the cast holds; the
            // page is then set to fill the container from the top left.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pageView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            pageView.setLayoutParams(layoutParams);
        }
        final ActionBar myActionBar = getMyActionBar();
        myActionBar.setBackButtonImage(valuePage.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);
        myActionBar.setTitle(valuePage.getHeaderName());

        // The value page becomes current through the non-animated branch of showPage.
        currentPageId = -1;
        showPage(currentPageId, false, null, null, false);
    }

    /**
     * Maps type ids to pages: 103 number, 104 date, 109 time, 105 single choice, 100 data select;
     * any other id gives null.
     */
    protected final BasePageView onCreateInputItemView(int pageId) {
        if (pageId == 103) {
            return new NumberInputPage(this, targetCookieKey, this);
        } else if (pageId == 104) {
            return new DatePage(this, targetCookieKey, this);
        } else if (pageId == 109) {
            return new TimePage(this, targetCookieKey, this);
        } else if (pageId == 105) {
            return new SingleChoicePage(this, targetCookieKey, this);
        } else if (pageId == 100) {
            return new DataSelectPage(this, targetCookieKey, this);
        } else
            return null;
    }

    /**
     * Overridable factory for the list page built in onCreateInputViews.
     */
    protected FilterValuePage onCreateValueView() {
        return new FilterValuePage(this, this);
    }

    /**
     * The list page: the filter rows in a RecyclerView that takes the remaining height, with a
     * query button below it.
     */
    class FilterValuePage extends BasePageView {
        final ReportFilterActivity activity = ReportFilterActivity.this;

        private FilterAdapter adapter;
        private RecyclerView recyclerView;
        private ActionCell queryButton;

        public FilterValuePage(Context context, PageDelegate2 delegate) {
            super(context, delegate);
            setBackgroundColor(0xfff0f0f0);
            setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));

            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            addView(recyclerView, LayoutHelper.createLinear(-1, 0, 1.0f));

            queryButton = new ActionCell(context);
            queryButton.setValue("查询");
            addView(queryButton, LayoutHelper.createLinear(-1, -2));

            // The query button's clicks go through clickNoDouble to FilterRefreshAction, with this
            // page and the activity passed in.
            RxViewAction.clickNoDouble(queryButton).subscribe(new FilterRefreshAction(this, ReportFilterActivity.this));
            adapter = new FilterAdapter();
            recyclerView.setAdapter(adapter);

            // The button starts with the default style and does not respond to clicks until
            // setQueryEnabled(true) is called.
            setQueryEnabled(false);
        }

        void setQueryEnabled(boolean enable) {
            if (enable) {
                queryButton.setPrimaryStyle();
                queryButton.setClickable(true);
            } else {
                queryButton.setDefaultStyle();
                queryButton.setClickable(false);
            }
        }

        @Override
        public void attachPage(InputField item, Bundle args) {
            // When a page switch passes a field and args to this page, the field is updated from
            // args before onShow rebuilds the list.
            super.attachPage(item, args);
            if (item != null) {
                item.onUpdateValue(args);
            }
        }

        @Override
        public String getHeaderName() {
            return reportTitle;
        }

        @Override
        public boolean needBackButton() {
            return true;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }

        @Override
        public void onShow() {
            refreshList();
        }

        /**
         * Recounts rows from the current filters and redraws the whole list.
         */
        public void refreshList() {
            adapter.refreshItemCount();
        }

        @Override
        public boolean isBackDisabled() {
            return false;
        }
    }

    /**
     * Shows the three filters as consecutive ranges of one list, in the order key, group, bill
     * state.
     */
    class FilterAdapter extends RecyclerView.Adapter {
        final ReportFilterActivity activity = ReportFilterActivity.this;

        private int itemCount;

        /**
         * Each filter's layoutPositions takes the next free position and returns the new total.
         * For example, a key filter with 3 rows and a bill filter with 2 give a count of 5, with
         * the bill rows at positions 3 and 4.
         */
        public void refreshItemCount() {
            itemCount = 0;
            if (keyFieldFilter != null) {
                itemCount = keyFieldFilter.layoutPositions(itemCount);
            }

            if (groupConditFilter != null) {
                itemCount = groupConditFilter.layoutPositions(itemCount);
            }

            if (billStateFilter != null) {
                itemCount = billStateFilter.layoutPositions(itemCount);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * The first filter whose getItemType is not -1 for the position wins, in key, group, bill
         * order; a position none of them claims is type 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (keyFieldFilter != null) {
                int viewType = keyFieldFilter.getItemType(position);
                if (viewType != -1) {
                    return viewType;
                }
            }

            if (groupConditFilter != null) {
                int viewType = groupConditFilter.getItemType(position);
                if (viewType != -1) {
                    return viewType;
                }
            }

            if (billStateFilter != null) {
                int viewType = billStateFilter.getItemType(position);
                if (viewType != -1) {
                    return viewType;
                }
            }

            return 0;
        }

        /**
         * Every non-null filter is handed the holder and position. Key fields get a
         * ReportFilterListenerA, and the other two get a ReportFilterListenerB.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (keyFieldFilter != null) {
                keyFieldFilter.bindViewHolder(holder, position, new ReportFilterListenerA(this));
            }
            if (groupConditFilter != null) {
                groupConditFilter.bindViewHolder(holder, position, new ReportFilterListenerB(this));
            }
            if (billStateFilter != null) {
                billStateFilter.bindViewHolder(holder, position, new ReportFilterListenerB(this));
            }
        }

        /**
         * Types 103 and 100 get a detail cell, 102 a check cell, 101 a header, 107 a 16dp spacer,
         * and 104, 109, 105 and 108 a value cell. Any other type, including the fallback 0, also
         * gets a detail cell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 103 || viewType == 100) {
                TextDetailCell textDetailCell = new TextDetailCell(parent.getContext());
                textDetailCell.setBackgroundColor(0xFFFFFFFF);
                textDetailCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(textDetailCell);
            } else if (viewType == 102) {
                TextCheckCell textCell = new TextCheckCell(parent.getContext());
                textCell.setBackgroundColor(0xFFFFFFFF);
                textCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(textCell);
            } else if (viewType == 101) {
                HeaderCell cell = new HeaderCell(parent.getContext());
                cell.setBackgroundColor(0xFFFFFFFF);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(cell);
            } else if (viewType == 107) {
                EmptyCell lineCell = new EmptyCell(parent.getContext());
                lineCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lineCell.setHeight(AndroidUtilities.dp(16));
                return new CellViewHolder(lineCell);
            } else if (viewType == 104 || viewType == 109
                    || viewType == 105 || viewType == 108) {
                TextValueCell textEditCell = new TextValueCell(parent.getContext());
                textEditCell.setBackgroundColor(0xFFFFFFFF);
                textEditCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(textEditCell);
            }
            TextDetailCell textDetailCell = new TextDetailCell(parent.getContext());
            textDetailCell.setBackgroundColor(0xFFFFFFFF);
            textDetailCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CellViewHolder(textDetailCell);
        }
    }


    /**
     * Holds the cell as given; all binding is left to the filters.
     */
    static class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }
}
