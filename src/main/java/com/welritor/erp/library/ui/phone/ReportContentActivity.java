/*
 * Shows a paged server report as a scrollable grid, with a search field that builds column-filter
 * chips, a right drawer describing a tapped row or column, and drill-down into linked reports.
 * onCreate reads the intent extras, builds the views by hand, and picks a cloud or facade loader
 * from the cookie key. It then fetches the report's bill-define table, and the first page-1
 * request is made from that call's success callback. loadData sends the filter, guid, page and
 * page size; its callback records the page, then either replaces the grid (page 1) or appends to
 * it after an async conversion. currentPage, requestPage, cacheConfig and the loader's
 * more-results flag are shared across these calls, and leaving the screen goes through handleBack,
 * which may first ask to save a changed column template.
 */
package com.welritor.erp.library.ui.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bi.ReportImageSaver;
import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.cellformat.AppSessionUtils;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;
import com.welritor.erp.library.cellformat.VersionedPrefs;
import com.welritor.erp.library.debug.DebugSettings;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.ReportCacheConfig;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests;
import com.welritor.erp.library.ui.LibLightActionBarActivity;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelect.v2.Api.DataStreamLoaderForApi;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;
import com.welritor.erp.library.ui.fragment.ReportCacheFragment;
import com.welritor.erp.library.ui.report.ChartUtils;
import com.welritor.erp.library.ui.report.ReportDataConvertAsync;
import com.welritor.erp.library.ui.report.ReportFilterSpan;
import com.welritor.erp.library.ui.report.ReportGrid;
import com.welritor.erp.library.ui.report.ReportGridChart;
import com.welritor.erp.library.ui.report.ReportPreferenceUtils;
import com.welritor.erp.library.ui.report.ReportRowColumnDescAdapter;
import com.welritor.erp.library.ui.report.ReportTemplateUtils;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.charts.GridChartTemplate;
import com.welritor.extend.chart.charts.GridStyle;
import com.welritor.extend.chart.data.GridData;
import com.welritor.extend.chart.data.GridEntry;
import com.welritor.material.views.ProgressBarIndeterminate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report content data, 报表内容数据
 */
public class ReportContentActivity extends LibLightActionBarActivity implements ReportGrid.OnReportTouchListener {

    private ActionBar actionBar;
    private ReportGridChart gridChart;

    /**
     * JSON filter text sent as FILTERSTRING with every page request; for a drill-down it is the
     * Gson-serialised FilterField list built in openLinkedReport.
     */
    private String filterString;
    /**
     * Set from the extras and passed to handleText during onCreate.
     */
    private CharSequence filterDesc;

    private String reportTitle;
    private String reportGuid;
    /**
     * Passed to gridChart.setData each time page 1 is bound; defaults to 0 when the extra is
     * absent, and drill-downs always pass 0.
     */
    private int fixedSize;

    //当前加载页信息
    private int currentPage = 0;
    //准备加载页信息
    private int requestPage = 0;
    //是否已成功加载数据
    private boolean dataLoaded = false;

    /**
     * 列筛选
     */
    private boolean columnFilterActive;
    /**
     * Set together with columnFilterActive in afterTextChanged; after a deletion, the search state
     * is recomputed only when both flags are already true.
     */
    private boolean columnFilterStarted;
    /**
     * Cursor position captured in beforeTextChanged; afterTextChanged compares it with the new
     * selection end to find the deleted substring.
     */
    private int selectionStart;
    /**
     * Snapshot of the search text before an edit, used to detect deletions by comparing lengths.
     */
    private CharSequence previousText;
    /**
     * Kept parallel to filterTexts: index i in both lists describes the same chip, so additions,
     * removals and clears must touch both.
     */
    private final List<ReportFilterSpan> filterSpans = new ArrayList<>();
    private final List<String> filterTexts = new ArrayList<>();
    /**
     * 为true时文本监听不处理变化
     */
    private boolean suppressTextWatch = false;
    /**
     * 数据加载器
     */
    private DataSteamBaseLoader loader;

    /**
     * Its icon is switched by updateDataStatus between the download and done icons, depending on
     * whether more pages remain.
     */
    private ActionBarMenuItem downloadItem;
    private ProgressBarIndeterminate progressBar;
    /**
     * Hidden unless the latest response produced a cacheConfig whose isFromCache() is true.
     */
    private ActionBarMenuItem cacheItem;
    private ActionBarMenuItem searchItem;
    /**
     * Built from a response table in updateCacheConfig, and nulled again by clearCacheConfig
     * before each new request.
     */
    private ReportCacheConfig cacheConfig;

    /**
     * 目标Cookie Key
     */
    private String targetCookieKey = "facade_app";
    /**
     * Chooses the cloud request builder and DataStreamLoaderForApi when true, otherwise
     * FacadeProtocol2 and ApiDataLoader.
     */
    private boolean useCloud = false;

    /**
     * handleBack returns true only when the search field is closed and no save-template dialog was
     * opened; when that dialog is shown, its buttons call finish themselves.
     */
    @Override
    public void onBackPressed() {
        if (handleBack()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        // Without the extra, requests go out under the "facade_app" key.
        if (bundle.containsKey("TARGET_COOKIE_KEY")) {
            targetCookieKey = bundle.getString("TARGET_COOKIE_KEY", "facade_app");
        } else {
            targetCookieKey = "facade_app";
        }
        // The cookie key alone decides the transport for the whole lifetime of this screen.
        useCloud = CloudConfigCache.isErpApiKey(targetCookieKey);

        reportTitle = bundle.getString("report_title");
        reportGuid = bundle.getString("report_guid");
        fixedSize = bundle.getInt("report_fixedsize", 0);
        filterDesc = bundle.getString("report_filter_desc", "");
        filterString = bundle.getString("report_filter_string", "");
        // Font size has a floor of 14: an extra of 12 becomes 14, while 18 stays 18.
        int fontSize = bundle.getInt("FontSize", 14);
        if (fontSize < 14) {
            fontSize = 14;
        }

        // The root is a DrawerLayout: child 0 is the action bar plus grid, and child 1 is the
        // right-hand description drawer.
        drawerLayout = new DrawerLayout(this);
        drawerLayout.setBackgroundColor(Color.WHITE);

        LinearLayout layoutContent = new LinearLayout(this);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT,
                DrawerLayout.LayoutParams.MATCH_PARENT);
        drawerLayout.addView(layoutContent, 0, layoutParams);

        //初始化ActionBar
        FrameLayout windowsLayout = new FrameLayout(this);
        layoutContent.addView(windowsLayout, LayoutHelper.createLinear(
                LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        actionBar = new ActionBar(this);
        windowsLayout.addView(actionBar, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT,
                LayoutHelper.WRAP_CONTENT,
                Gravity.TOP));
        //进度条
        progressBar = new ProgressBarIndeterminate(this, null);
        progressBar.setBackgroundColor(getResources().getColor(ColorResources.theme_accent));
        // A 2-pixel-high bar pinned to the bottom of the action bar frame.
        windowsLayout.addView(progressBar, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT,
                2,
                Gravity.BOTTOM));

        gridChart = new ReportGridChart(this);
        layoutContent.addView(gridChart, LayoutHelper.createLinear(
                LayoutHelper.MATCH_PARENT,
                LayoutHelper.MATCH_PARENT));

        //添加右侧drawerLayout
        LinearLayout layoutRightContent = new LinearLayout(this);
        layoutRightContent.setBackgroundColor(Color.WHITE);
        layoutRightContent.setOrientation(LinearLayout.VERTICAL);
        // The description drawer is 300dp wide and slides in from the end edge.
        DrawerLayout.LayoutParams layoutRightParams = new DrawerLayout.LayoutParams(AndroidUtilities.dp(300f), DrawerLayout.LayoutParams.MATCH_PARENT);
        layoutRightParams.gravity = Gravity.END;
        drawerLayout.addView(layoutRightContent, 1, layoutRightParams);
        rightActionBar = new ActionBar(this);
        layoutRightContent.addView(rightActionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        descList = new ListView(this);
        layoutRightContent.addView(descList, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        // The action bar is registered with the base activity here, then read back through
        // getMyActionBar; the listeners and menu below are attached to that returned instance.
        setContentView(drawerLayout, actionBar);

        actionBar = getMyActionBar();
        actionBar.setBackButtonImage(Drawables.ic_arrow_back_grey600_24dp);
        setActionBarTitle(actionBar, reportTitle);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {

            @Override
            public void onItemClick(int id) {
                // Id -1 is the back arrow, which goes through the same path as the hardware back
                // button.
                if (id == -1) {
                    onBackPressed();
                } else if (id == MENU_DOWNLOAD) {
                    // The search field is closed before paging so the typed filter text is not
                    // left open over the new data.
                    if (actionBar.isSearchFieldVisible()) {
                        actionBar.closeSearchField();
                    }
                    loadMore(false);
                } else if (id == MENU_REFRESH) {
                    if (actionBar.isSearchFieldVisible()) {
                        actionBar.closeSearchField();
                    }
                    // Refresh empties the grid and requests page 1 again without asking the server
                    // to reset its cache.
                    gridChart.clear();
                    reloadData(false);
                } else if (id == MENU_TEMPLATE) {
                    // dataLoaded turns true on the first successful response and never goes back
                    // to false, so the editor opens once any page has loaded.
                    if (!dataLoaded) {
                        SwipeRefreshHelper.showMessage(ReportContentActivity.this, "\u672a\u52a0\u8f7d\u5b8c\u6210\u62a5\u8868\u6570\u636e");
                    } else {
                        openTemplateEditor();
                    }
                } else if (id == MENU_HELP) {
                    openHelp();
                } else if (id == MENU_CACHE) {
                    showCacheDialog();
                } else if (id == MENU_SHARE) {
                    shareReport();
                }
            }
        });

        // Items are added in display order: search, download, cache, refresh, share, then the
        // overflow with template and help.
        ActionBarMenu menu = actionBar.createMenu();
        setupSearchMenu(menu);
        downloadItem = menu.addItem(MENU_DOWNLOAD, Drawables.ic_cloud_download_grey600_24dp);

        cacheItem = menu.addItem(MENU_CACHE, Drawables.ic_attachment_grey600_24dp);
        // Stays hidden until updateCacheConfig sees cached data.
        cacheItem.setVisibility(View.GONE);

        menu.addItem(MENU_REFRESH, Drawables.ic_refresh_grey600_24dp);
        menu.addItem(MENU_SHARE, Drawables.ic_share_grey600_24dp);

        ActionBarMenuItem moreMenu = menu.addItem(MENU_MORE, Drawables.ic_more_vert_grey600_24dp);
        moreMenu.addSubItem(MENU_TEMPLATE, "报表模板", 0);
        moreMenu.addSubItem(MENU_HELP, "帮助", 0);

        setupDrawLayout();
        setupRightDrawerLayout();

        setProgressVisible(false);

        gridChart.setGridStyle(new GridStyle.DefaultBuilder().build());
        gridChart.setFontSize(fontSize);
        gridChart.setOffset(8, 8, 4, 0);
        gridChart.setOnGridChartRowSelectListener(new GridChart.OnGridChartRowSelectListener() {
            @Override
            public void onSelected(int position) {
                onRowSelected(position);
            }
        });
        gridChart.setOnGridChartColumnSelectListener(new GridChart.OnGridChartColumnSelectListener() {
            @Override
            public void onSelected(int selected) {
                onColumnSelected(selected);
            }
        });
        // Both loaders carry the cookie key; loadData later builds a message type that matches the
        // chosen loader.
        if (useCloud) {
            loader = new DataStreamLoaderForApi(this, targetCookieKey);
        } else {
            loader = new ApiDataLoader(this, targetCookieKey);
        }

        // The report data itself is not requested here; loadBillDefine requests it once the
        // bill-define table arrives.
        handleText(filterDesc);
        loadBillDefine();
        showReportTip();
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running through the loader before the activity is torn down.
        if (loader != null) {
            loader.cancel();
        }
        super.onDestroy();
    }

    /**
     * Back key order: an open right drawer is closed first; then handleBack gets a chance to close
     * the search field or show the save dialog, which consumes the key; otherwise the default
     * handling continues toward onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            } else if (!handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnReportTouchStateChange(ReportGrid.ReportTouchState state) {

    }

    /**
     * Both drawers are locked closed so swipes cannot open them; the right drawer is opened only
     * in code by showDescDrawer.
     */
    protected void setupDrawLayout() {
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.theme_primary_dark));
        drawerLayout.setDrawerShadow(Drawables.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    /**
     * Ids for the main action bar menu; MENU_SHARE jumps to 9.
     */
    private static final int MENU_DOWNLOAD = 0;
    private static final int MENU_REFRESH = 1;
    private static final int MENU_MORE = 2;
    private static final int MENU_TEMPLATE = 3;
    private static final int MENU_HELP = 4;
    private static final int MENU_CACHE = 5;
    private static final int MENU_SHARE = 9;

    private ActionBar rightActionBar;
    private ListView descList;
    private ReportRowColumnDescAdapter descAdapter;
    private DrawerLayout drawerLayout;
    private RCPDataTable billDefineTable;
    private ActionBarMenuItem rightMenuItem;

    /**
     * Shares the value 1 with MENU_REFRESH, but it is registered on rightActionBar's own menu, so
     * the two click handlers never see each other's ids.
     */
    private static final int MENU_REFERENCE = 1;

    /**
     * The back arrow of the right action bar closes the drawer, and its overflow holds the
     * linked-report entry.
     */
    public void setupRightDrawerLayout() {
        rightActionBar.setBackgroundColor(0xffEEEEEE);
        rightActionBar.setBackButtonImage(Drawables.ic_close_grey600_24dp);
        needActionBarDivider(rightActionBar, true);
        rightActionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else if (id == MENU_REFERENCE) {
                    showReferenceDialog();
                }
            }
        });

        ActionBarMenu menu = rightActionBar.createMenu();
        // Overflow item made visible for row selections only, because linked reports take their
        // key values from the selected row.
        rightMenuItem = menu.addItem(0, Drawables.ic_more_vert_grey600_24dp);
        rightMenuItem.addSubItem(MENU_REFERENCE, "报表关联", 0);

        descAdapter = new ReportRowColumnDescAdapter(this);
        descList.setAdapter(descAdapter);
    }

    /**
     * Shows the progress bar, a title overlay and the grid's empty-text while a request is
     * running, and restores the plain empty-text afterwards.
     */
    private void setLoadingState(boolean state) {
        setProgressVisible(state);
        setActionBarTitleOverlayText(actionBar, state ? "正在加载数据..." : null);
        gridChart.setNoDataText(state ? "正在加载数据..." : "无数据");
    }

    /**
     * Requests one page of 200 rows. reset asks the cache config to reset the server cache;
     * isLoadSurplus asks for the cache's remaining rows; otherwise a page above 1 asks for the
     * next cache page. For example, reloadData requests page 1, and loadMore after page 3 requests
     * page 4.
     */
    private void loadData(final int loadPage, boolean reset, final boolean isLoadSurplus) {
        // Any open description would refer to rows that are about to change, so the drawer is
        // closed first.
        drawerLayout.closeDrawer(Gravity.END);
        setLoadingState(true);
        // Recorded in a field because the callback reads requestPage to choose between replacing
        // and appending.
        requestPage = loadPage;
        HashMap<String, Object> headerTokenMap = new HashMap<>();
        headerTokenMap.put("FILTERSTRING", filterString);
        headerTokenMap.put("GUID", reportGuid);
        headerTokenMap.put("PAGE", requestPage);
        headerTokenMap.put("PAGECOUNT", 200);
        // The cache config is only consulted when the last response came from the cache; it adds
        // its own tokens to headerTokenMap.
        if (reset) {
            if (cacheConfig != null && cacheConfig.isFromCache()) {
                cacheConfig.resetCache(headerTokenMap);
                cacheConfig = null;
            }
        } else {
            if (isLoadSurplus) {
                if (cacheConfig != null && cacheConfig.isFromCache()) {
                    cacheConfig.tryLoadSurplusRows(headerTokenMap);
                }
            } else {
                if (loadPage > 1) {
                    if (cacheConfig != null && cacheConfig.isFromCache()) {
                        cacheConfig.tryNextCachePage(headerTokenMap);
                    }
                }
            }
        }
        // The config is dropped before sending, which hides the cache item during the load; the
        // response rebuilds it through updateCacheConfig.
        clearCacheConfig();
        Object message;
        // The same header map becomes either cloud request arguments or facade protocol arguments,
        // and loader.load accepts either as a plain Object.
        if (useCloud) {
            CloudRequests.RequestBuilder builder = new CloudRequests.RequestBuilder(targetCookieKey);
            builder.setHandlerName("cloudfacade");
            builder.setQueryType("loadreportdata");
            builder.putArgs(headerTokenMap);
            message = builder;
        } else {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(loader.getCookieKey(), "CloudBaseFacade", "GetReportData", headerTokenMap);
            message = protocol;
        }
        // Runs when the request finishes; on success it updates paging state before handing the
        // table to the grid.
        loader.load(message, new DataSteamBaseLoader.LoaderDelegate() {
            @Override
            public void run(RCPDataTable table, Exception error) {
                setLoadingState(false);
                if (error == null) {
                    if (!dataLoaded) {
                        dataLoaded = true;
                    }
                    // currentPage defaults to the requested page, and a PAGE property from the
                    // server overrides it: a request for 4 answered with PAGE "3" leaves
                    // currentPage at 3. A non-numeric PAGE makes Integer.parseInt throw.
                    currentPage = requestPage;
                    boolean hasMoreResult = false;
                    if (table != null) {
                        String moreStr = table.GetExtendedPropertity("HASNEXTPAGE");
                        // Only the exact text "1" means another page exists; a missing or
                        // different value counts as the last page.
                        hasMoreResult = TextUtils.equals(moreStr, "1");
                        String pageStr = table.GetExtendedPropertity("PAGE");
                        if (!TextUtils.isEmpty(pageStr)) {
                            currentPage = Integer.parseInt(pageStr);
                        } else {
                            currentPage = requestPage;
                        }
                    }
                    // The flag is handed to the loader; loadMore and updateDataStatus later read
                    // it through loader.hasMoreResult().
                    loader.loadSuccess(hasMoreResult);
                    // The choice uses the requested page, not the page reported back, so a page-1
                    // request replaces the grid and any later request appends.
                    if (requestPage <= 1) {
                        updateCacheConfig(table);
                        bindGridData(table);
                    } else {
                        updateCacheConfig(table);
                        appendGridData(table);
                    }
                } else {
                    loader.loadFail(error.getMessage());
                    // In error-debug mode the raw message is shown in a plain dialog; otherwise it
                    // goes through showErrorDialog.
                    if (DebugSettings.isErrorDebugMode(ReportContentActivity.this)) {
                        new AlertDialog.Builder(ReportContentActivity.this)
                                .setTitle("信息")
                                .setMessage("详细信息:" + error.getMessage())
                                .setPositiveButton("确定", null).create().show();
                    } else {
                        showErrorDialog(error.getMessage());
                    }
                }
            }
        });
    }

    private void clearCacheConfig() {
        cacheConfig = null;
        cacheItem.setVisibility(View.GONE);
    }

    /**
     * Creates a config from the response when none exists, otherwise updates the current one, then
     * shows the cache item only for cached data.
     */
    private void updateCacheConfig(RCPDataTable table) {
        if (cacheConfig == null) {
            cacheConfig = new ReportCacheConfig(table);
        } else {
            cacheConfig.update(table);
        }
        cacheItem.setVisibility(cacheConfig.isFromCache() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens only for cached data; the fragment gets the report title, cache time and remaining
     * cached row count.
     */
    private void showCacheDialog() {
        if (cacheConfig != null && cacheConfig.isFromCache()) {
            ReportCacheFragment fragment = new ReportCacheFragment();
            Bundle args = new Bundle();
            args.putString("KEY_REPORT_CATION", reportTitle);
            args.putString("KEY_CACHE_TIME", cacheConfig.getCacheTime());
            args.putInt("KEY_CACHE_SURPLUS_ROWS", cacheConfig.getCacheSurplusRows());
            fragment.setArguments(args);
            fragment.setListener(new ReportCacheFragment.CacheListener() {
                @Override
                public void loadSurplusRows(DialogFragment fragment) {
                    // Loading the remaining rows goes through loadMore(true), so it is refused
                    // while a load runs or when no more results are flagged.
                    fragment.dismiss();
                    loadMore(true);
                }

                @Override
                public void resetCache(DialogFragment fragment) {
                    fragment.dismiss();
                    // Resetting the cache reloads from page 1 with reset set to true.
                    reloadData(true);
                }
            });
            fragment.show(getSupportFragmentManager(), "report_cache");
        }
    }

    private void loadInitial() {
        reloadData(false);
    }

    /**
     * A running request is cancelled so its late result cannot be bound over the fresh page 1;
     * currentPage 0 plus one gives page 1.
     */
    private void reloadData(boolean isResetCache) {
        currentPage = 0;
        if (loader.isLoading()) {
            loader.cancel();
        }
        loadData(currentPage + 1, isResetCache, false);
    }

    /**
     * A null or empty table returns early, so the page counter in the subtitle stays unchanged for
     * that page.
     */
    private void appendGridData(final RCPDataTable table) {
        if (table == null || table.RowsCount() <= 0) {
            return;
        }
        setProcessingState(true);
        // The table is converted through ReportDataConvertAsync, and the grid is changed only
        // inside its completed callback.
        new ReportDataConvertAsync(new ReportDataConvertAsync.Callback() {
            @Override
            public void completed(GridData data) {
                setProcessingState(false);
                gridChart.appendData(data);
                updateDataStatus(currentPage);
            }
        }).execute(table);
    }

    private void clearFilters() {
        filterSpans.clear();
        filterTexts.clear();
    }

    /**
     * Replaces all grid data, passes fixedSize, then offers any saved column template for this
     * report.
     */
    private void bindGridData(final RCPDataTable table) {
        if (table == null || table.RowsCount() <= 0) {
            return;
        }
        setProcessingState(true);
        new ReportDataConvertAsync(new ReportDataConvertAsync.Callback() {
            @Override
            public void completed(GridData data) {
                setProcessingState(false);
                // Processing state is cleared before the data is set so the empty-text no longer
                // reads as processing.
                gridChart.setData(data, fixedSize);
                updateDataStatus(currentPage);
                checkColumnTemplate();
            }
        }).execute(table);
    }

    /**
     * Runs after each page-1 bind. With saved templates and the auto-load preference on, the
     * template is applied at once; otherwise a dialog offers to load it, cancel, or delete the
     * saved template.
     */
    private void checkColumnTemplate() {
        if (ReportTemplateUtils.hasColTemplates(this, reportGuid)) {
            boolean isDefaultTemplate = ReportPreferenceUtils.getIsDefaultLoadReportTemplate(this);
            if (isDefaultTemplate) {
                applyColTemplate();
            } else {
                View view = LayoutInflater.from(this).inflate(LayoutIds.layout_report_load_template_alert, null);
                CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.is_default_load_report_template);
                checkBox.setChecked(isDefaultTemplate);
                // The checkbox writes the preference as soon as it is toggled, whichever button is
                // pressed afterwards.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ReportPreferenceUtils.putIsDefaultLoadReportTemplate(ReportContentActivity.this, isChecked);
                    }
                });
                new AlertDialog.Builder(this)
                        .setTitle(TextUtils.isEmpty(reportTitle) ? "报表" : reportTitle)
                        .setView(view)
                        .setPositiveButton("加载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyColTemplate();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("删除个性化样式模板", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ReportTemplateUtils.removeColTemplates(ReportContentActivity.this, reportGuid);
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Applies the stored template; if the grid reports an error, the message is shown and the
     * stored template is removed so it is not offered again.
     */
    private void applyColTemplate() {
        GridChartTemplate template = ReportTemplateUtils.makeGridChartTemplate(this, reportGuid);
        String errorMessage = gridChart.setupTemplate(template);
        if (!TextUtils.isEmpty(errorMessage)) {
            SwipeRefreshHelper.showMessage(ReportContentActivity.this, errorMessage);
            ReportTemplateUtils.removeColTemplates(this, reportGuid);
        }
    }

    /**
     * Three outcomes: a load is already running, so a busy message is shown; no more results, so
     * an all-loaded message is shown; otherwise the next page after currentPage is requested.
     */
    private void loadMore(boolean loadSurplus) {
        String message = null;
        if (!loader.isLoading()) {
            if (loader.hasMoreResult()) {
                loadData(currentPage + 1, false, loadSurplus);
            } else {
                message = "报表全部数据已加载!";
            }
        } else {
            message = "正在加载报表数据...";
        }
        if (!TextUtils.isEmpty(message)) {
            SwipeRefreshHelper.showMessage(this, message);
        }
    }

    /**
     * The search item is added first on the menu and uses id 4 directly.
     */
    private void setupSearchMenu(ActionBarMenu menu) {
        searchItem = menu.addItem(4, Drawables.ic_search_grey600_24dp).setIsSearchField(true, false);
        EditText searchField = searchItem.getSearchField();
        searchField.setHint("输入筛选条件 (输入'#'可以进行列筛选)");
        // Collapsing clears both the chip lists and the grid's filter, while expanding only clears
        // the chip lists.
        searchItem.setActionBarMenuItemSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {

            @Override
            public boolean canCollapseSearch() {
                return true;
            }

            @Override
            public void onSearchCollapse() {
                clearFilters();
                gridChart.clearFilter();
            }

            @Override
            public void onSearchExpand() {
                clearFilters();
            }

            @Override
            public void onSearchPressed(EditText editText) {
                // Input is trimmed, and an empty query does not start a search.
                String query = editText.getText().toString().trim();
                if (!query.equals("") && query != null) {
                    searchText(query);
                }
            }
        });
        // Tracks chip deletions and the '#' trigger that opens the column picker while the user
        // edits the search text.
        searchItem.getSearchField().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!suppressTextWatch) {
                    boolean allowSearch = true;
                    // Example: previousText "<< ab" with the cursor at 5 before a backspace and at
                    // 4 after gives the removed section "b" (from 4 to 5). If the bounds are
                    // invalid, substring throws and the removed section counts as empty.
                    int selStart = searchItem.getSearchField().getSelectionEnd();
                    if (editable.toString().length() < previousText.toString().length()) {
                        String removedSection;
                        try {
                            removedSection = previousText.toString().substring(selStart, selectionStart);
                        } catch (Exception e) {
                            removedSection = "";
                            FileLog.e(e);
                        }
                        // After a real deletion the search state is recomputed only if column
                        // filtering was already on, and any chip span that is no longer in the
                        // text is dropped together with its column name.
                        if (removedSection.length() > 0) {
                            allowSearch = columnFilterStarted && columnFilterActive;
                            Spannable spans = searchItem.getSearchField().getText();
                            for (int a = 0; a < filterSpans.size(); a++) {
                                ReportFilterSpan span = filterSpans.get(a);
                                if (spans.getSpanStart(span) == -1) {
                                    // The index steps back after a removal, so the element that
                                    // moves into its place is checked in this pass too.
                                    filterSpans.remove(span);
                                    filterTexts.remove(a);
                                    a--;
                                }
                            }
                        }
                    }
                    if (allowSearch) {
                        // Chip placeholders '<' are removed before testing. For "<< #", the rest "
                        // #" ends with '#', so the column picker opens; any other non-empty rest
                        // turns filtering on, and empty text turns it off.
                        String oldText = editable.toString().replace("<", "");
                        if (oldText.endsWith("#")) {//开始列筛选提示
                            columnFilterStarted = true;
                            columnFilterActive = true;
                            showColumnFilterDialog();
                        } else if (oldText.length() != 0) {
                            columnFilterStarted = true;
                            columnFilterActive = true;
                        } else {
                            columnFilterStarted = false;
                            columnFilterActive = false;
                        }
                    }
                }
            }

            // Snapshots the text and the cursor before each edit, for the deletion check above.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!suppressTextWatch) {
                    selectionStart = searchItem.getSearchField().getSelectionStart();
                    previousText = new SpannableString(charSequence);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Type 0 is a row, and any other value a column; result.first fills the title number and
     * result.second fills the list before the drawer opens.
     */
    private void showDescDrawer(int type, Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> result) {
        String title;
        if (type == 0) {
            title = String.format("选中行 #%s", result.first);
            rightMenuItem.setVisibility(View.VISIBLE);
        } else {
            title = String.format("选中列 #%s", result.first);
            rightMenuItem.setVisibility(View.GONE);
        }

        setActionBarTitle(rightActionBar, title);
        descAdapter.bindData(result.second);
        descList.setAdapter(descAdapter);
        drawerLayout.openDrawer(Gravity.END);
    }

    private void onColumnSelected(int index) {
        // The grid's column index is translated to a data index before the column is read from the
        // GridData.
        int selectIndex = gridChart.convertGridIndexToDataIndex(index);
        GridData data = gridChart.getData();
        Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> result = ChartUtils.getGridChartCol(data, selectIndex);
        showDescDrawer(1, result);
    }

    private void onRowSelected(int index) {
        // Reads the row through its x-label index together with the currently displayed y labels,
        // so the description follows the grid's displayed order.
        int selectIndex = gridChart.getXLabelIndex(index);
        GridData data = gridChart.getData();
        Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> result = ChartUtils.getGridChartRowForSort(data, selectIndex, gridChart.getDisplayYLabels());
        showDescDrawer(0, result);
    }

    private void handleText(CharSequence charSequence) {

    }

    /**
     * Refused until data has loaded. '<' placeholders are stripped, and the remaining text is
     * searched together with the chip column names in filterTexts.
     */
    private void searchText(String text) {
        if (!dataLoaded) {
            SwipeRefreshHelper.showMessage(this, "未加载完成报表数据");
            return;
        }
        if (gridChart != null) {
            text = text.replace("<", "").trim();
            if (!TextUtils.isEmpty(text)) {
                gridChart.searchDelayed(filterTexts, text);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the 2-pixel slot, so the action bar does not change height.
     */
    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * position indexes a row of billDefineTable, taken from the reference dialog. FTYPE 0 takes
     * the guid from BILLTEMPLATEGUID, 1 from REPORTGUID, and any other value or a missing guid
     * opens nothing.
     */
    private void openReferenceReport(int position) {
        Object relationType = billDefineTable.GetDataRows().get(position).getCellValue("FTYPE");
        if (relationType == null) {
            return;
        }
        int typeValue = Integer.parseInt(relationType.toString());
        Object relationValue = null;
        switch (typeValue) {
            case 0:
                relationValue = billDefineTable.GetDataRows().get(position).getCellValue("BILLTEMPLATEGUID");
                break;
            case 1:
                relationValue = billDefineTable.GetDataRows().get(position).getCellValue("REPORTGUID");
                break;
            default:
                break;
        }
        if (relationValue == null) {
            return;
        }
        String guid = relationValue.toString();
        if (guid.length() > 0) {
            try {
                openLinkedReport(guid,
                        billDefineTable.GetDataRows().get(position).getCellValue("MENUNAME").toString(),
                        String.valueOf(billDefineTable.GetDataRows().get(position).getCellValue("KEYNAME")),
                        String.valueOf(billDefineTable.GetDataRows().get(position).getCellValue("KEYVALUE")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * KEYNAME and KEYVALUE are comma lists paired by index; each value names a y label whose entry
     * in the selected row supplies the filter value. Example: "A,B" with "colX,colY" gives two
     * filters. When the counts differ, no filter is added and Gson writes "[]".
     */
    private void openLinkedReport(String reportGuid, String reportTitle, String keyNames, String keyValues) throws ParseException {
        if (TextUtils.isEmpty(keyNames)) {
            return;
        }
        if (TextUtils.isEmpty(keyValues)) {
            return;
        }
        int sortRow = gridChart.getSelectedRowPosition();
        List<FilterField> filters = new ArrayList<>();
        String[] keyName = keyNames.split(",");
        String[] keyValue = keyValues.split(",");
        if (keyName.length == keyValue.length) {
            for (int x = 0; x < keyName.length; x++) {
                String yLabel = keyValue[x];
                GridEntry entry = gridChart.getGridEntryForYLabel(yLabel, sortRow);
                FilterField field;
                // Date entries keep their raw data under one type code; all other types are
                // converted to text through CellFormatter.
                if (entry.getDataType() == GridEntry.DataType.Date) {
                    field = new FilterField(keyName[x], "2", entry.getData());
                } else {
                    field = new FilterField(keyName[x], "0", CellFormatter.toStringOrNull(entry.getData()));
                }
                filters.add(field);
            }
        }
        Gson gson = new Gson();
        String filterString = gson.toJson(filters);
        // The linked report opens as a new instance of this activity with the same cookie key, an
        // empty filter description and fixedSize 0.
        Bundle bundle = new Bundle();
        bundle.putString("report_title", reportTitle);
        bundle.putString("report_guid", reportGuid);
        bundle.putCharSequence("report_filter_desc", "");
        bundle.putInt("report_fixedsize", 0);
        bundle.putString("report_filter_string", filterString);
        bundle.putString("TARGET_COOKIE_KEY", targetCookieKey);
        Intent intent = new Intent(this, ReportContentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Fetches the report's linked-report table over the chosen transport. On success it stores the
     * table and starts the first page load; on failure it shows the message and closes the screen.
     */
    private void loadBillDefine() {
        if (useCloud) {
            Map<String, String> variables = new HashMap<>();
            variables.put("GUID", reportGuid);
            CloudRequests.RequestBuilder builder = new CloudRequests.RequestBuilder(targetCookieKey);
            builder.setHandlerName("cloudfacade");
            builder.setQueryType("getreportbilldefine");
            builder.setArgs(variables);
            builder.execute(classGuid, new ERPDelegate<JsonNode>() {
                @Override
                public void run(JsonNode result, Exception error) {
                    if (error == null) {
                        try {
                            JsonNode dataNode = result;
                            // The cloud reply carries the table as JSON text, which is parsed
                            // here; a parse failure is handled like a request error.
                            billDefineTable = RCPJsonUtils.toObjectForSpecial(dataNode.asText(), RCPDataTable.class);
                            loadInitial();
                        } catch (Exception ex) {
                            SwipeRefreshHelper.showMessage(ReportContentActivity.this, ex.getMessage());
                            finish();
                        }
                    } else {
                        SwipeRefreshHelper.showMessage(ReportContentActivity.this, error.getMessage());
                        finish();
                    }
                }
            });
        } else {
            FacadeProtocol2 protocol2 = FacadeProtocol2.createForKey(targetCookieKey, "CloudBaseFacade", "GetReportBillDefineByGuid", reportGuid);
            ProtocolSender.sendWithFacade(ReportContentActivity.this, targetCookieKey, protocol2, new ERPDelegate<RCPDataTable>() {
                @Override
                public void run(RCPDataTable result, Exception error) {
                    if (error == null) {
                        billDefineTable = result;
                        loadInitial();
                    } else {
                        SwipeRefreshHelper.showMessage(ReportContentActivity.this, error.getMessage());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Lists the MENUNAME of each bill-define row; picking one opens that linked report. With no
     * table or no rows, only a message is shown.
     */
    private void showReferenceDialog() {
        if (this.billDefineTable != null) {
            int menuCount = this.billDefineTable.GetDataRows().size();
            if (menuCount > 0) {
                CharSequence[] items = new CharSequence[menuCount];
                for (int i = 0; i < menuCount; i++) {
                    items[i] = CellFormatter.formatCellByColumnName(this.billDefineTable, i, "MENUNAME", false);
                }
                new AlertDialog.Builder(this)
                        .setTitle(StringResources.report_reference_dialog_title)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openReferenceReport(which);
                            }
                        })
                        .create()
                        .show();
                return;
            }
        }
        SwipeRefreshHelper.showMessage(this, "无可用的报表穿透");
    }

    /**
     * 更新数据状态
     *
     * @param pageIndex 当前分页信息
     */
    private void updateDataStatus(int pageIndex) {
        boolean hasNext = loader.hasMoreResult();
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        updateDataStatus(pageIndex, hasNext);
    }

    /**
     * Subtitle shows the page number and the grid's total row count.
     */
    private void updateDataStatus(int pageCount, boolean hasMore) {
        setActionBarSubTitle(actionBar,
                String.format("当前数据 %d页(%d)", pageCount, gridChart.getDataRowCount()));
        downloadItem.setIcon(hasMore
                ? Drawables.ic_cloud_download_grey600_24dp
                : Drawables.ic_cloud_done_grey600_24dp);
    }

    private void showErrorDialog(CharSequence message) {
        new AlertDialog.Builder(this, -1)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle("错误信息")
                .setMessage(message)
                .setPositiveButton(StringResources.menu_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Hides the keyboard while the single-choice list of displayed column names is open, with the
     * first entry preselected; picking a column adds a chip and shows the keyboard again.
     */
    private void showColumnFilterDialog() {
        AndroidUtilities.hideKeyboard(searchItem.getSearchField());
        final List<String> labels = gridChart.getDisplayYLabelNames();
        new AlertDialog.Builder(this)
                .setTitle("选择筛选的列")
                .setSingleChoiceItems(labels.toArray(new String[]{}), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addFilterChip(labels.get(which));
                        AndroidUtilities.showKeyboard(searchItem.getSearchField());
                    }
                })
                .create()
                .show();
    }

    /**
     * Rebuilds the whole search text from all chips, each as "<<" covered by its span followed by
     * a space, so typed plain text is replaced. With two chips the text is "<< << ", with spans at
     * 0–2 and 3–5 and the cursor at 6.
     */
    private ReportFilterSpan addFilterChip(final String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ReportFilterSpan span = ReportFilterSpan.createChip(text);
        filterSpans.add(span);
        filterTexts.add(text);
        for (ImageSpan sp : filterSpans) {
            ssb.append("<<");
            ssb.setSpan(sp, ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ");
        }
        EditText editText = searchItem.getSearchField();
        // setText runs the TextWatcher; the new text is not shorter, so the deletion check is
        // skipped and filtering stays on.
        editText.setText(ssb);
        editText.setSelection(ssb.length());
        return span;
    }

    private void openHelp() {
        AppSessionUtils.openHelp(this, "报表帮助", "file:///android_asset/web/report_help.html");
    }


    /**
     * Reads the flag with a default of true and shows the tip only when it reads false; both
     * buttons store true so it is not shown again.
     */
    private void showReportTip() {
        final boolean isIgnore = VersionedPrefs.getFlag(this, "IgnoreReportTip", true);
        if (isIgnore) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("小提示")
                .setMessage("更新:报表支持数据列筛选,更加方便快速查询报表中关键字数据.")
                .setPositiveButton("查看帮助", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VersionedPrefs.putFlag(ReportContentActivity.this, "IgnoreReportTip", true, true);
                        openHelp();
                    }
                })
                .setNegativeButton("不在提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VersionedPrefs.putFlag(ReportContentActivity.this, "IgnoreReportTip", true, true);
                    }
                })
                .create()
                .show();
    }

    /**
     * Same pattern as setLoadingState, used while a response is being converted for the grid.
     */
    private void setProcessingState(boolean state) {
        setProgressVisible(state);
        setActionBarTitleOverlayText(actionBar, state ? "正在处理数据..." : null);
        gridChart.setNoDataText(state ? "正在处理数据..." : "无数据");
    }

    /**
     * Returns true when the activity may finish now; false when the search field was closed or the
     * save-template dialog was opened instead.
     */
    private boolean handleBack() {
        if (actionBar.isSearchFieldVisible()) {
            actionBar.closeSearchField();
            return false;
        } else {
            return confirmSaveTemplate();
        }
    }

    /**
     * Sends the grid's current template to the editor with request code 0, which onActivityResult
     * handles.
     */
    private void openTemplateEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("report_title", reportTitle);
        bundle.putString("report_guid", reportGuid);
        bundle.putParcelable("report_template", gridChart.makeGridChartTemplate());

        Intent intent = new Intent(this, ReportTemplateActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * On RESULT_OK the template is read back from storage and applied; unlike applyColTemplate, a
     * failure here only shows the message and keeps the stored template.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    GridChartTemplate template = ReportTemplateUtils.makeGridChartTemplate(this, reportGuid);
                    String errorMessage = gridChart.setupTemplate(template);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        SwipeRefreshHelper.showMessage(this, errorMessage);
                    }
                }
                break;
        }
    }

    /**
     * With a non-empty grid and a changed template it shows a dialog and returns false; both
     * buttons finish the activity, the positive one after saving the template.
     */
    private boolean confirmSaveTemplate() {
        if (!gridChart.isEmpty() && gridChart.isTemplateChanged()) {
            new AlertDialog.Builder(this)
                    .setTitle(reportTitle)
                    .setMessage("发现报表个性化样式模板有部分改动,是否保存更新配置?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GridChartTemplate newTemplate = gridChart.makeGridChartTemplate();
                            ReportTemplateUtils.saveGridChartTemplate(ReportContentActivity.this, reportGuid, newTemplate);
                            SwipeRefreshHelper.showMessage(ReportContentActivity.this, "成功保存更新个性化样式模板配置");

                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
            return false;
        }
        return true;
    }

    /**
     * Shares the grid as an image and shows a toast when that returns false.
     */
    private void shareReport() {
        if (gridChart != null && !ReportImageSaver.shareViewAsImage(this, reportTitle, gridChart)) {
            ToastCell.show(this, "暂时无法分享!");
        }
    }
}
