/*
 * Fragment for picking goods, built on the base data-select fragment's paged list. The first page
 * sends the input text, the select type and the quote columns as JSON. Later pages send only the
 * page filter read from the main table. Expanding a detail row opens the sliding pane, clears the
 * alert list and requests alert info from the quote columns plus every column of that row.
 * AlertTableListener then binds the reply as sections through SelloutGoodsAdapter. A selection
 * completes only when that binding found a unit price, which is added to the result bundle.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;
import com.welritor.erp.library.ui.adapters.SectionListAdapter;
import com.welritor.erp.library.ui.components.DataSelect.v2.ERP.ERPDataSelectBaseFragment;
import com.welritor.erp.library.ui.rmwidget.SelectionMarker;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 选择销售出库商品
 */
public class DataSelectFragmentForHYSelloutGoods extends ERPDataSelectBaseFragment implements SelectionMarker {

    /**
     * Read from the "dataselect_type" argument and sent only with the first page request.
     */
    private String dataSelectType;
    /**
     * Read from the "dataselect_quote_columns" argument bundle; serialized to JSON for the first
     * page and copied into every alert request's parameters.
     */
    private HashMap<String, String> quoteColumns;

    private SectionListAdapter sectionAdapter;
    private SelloutGoodsAdapter goodsAdapter;
    /**
     * Refreshed by searchAll before each page check and sent in place of the quote columns for
     * pages after the first.
     */
    private String pageFilter;

    private SlidingPaneLayout slidingPane;
    private ListView alertList;
    private View progressView;

    /**
     * Handle of the latest alert request, kept so it can be cancelled when a new request starts,
     * the detail pane collapses or the fragment is destroyed.
     */
    private RetryFacadeRequest request;

    public DataSelectFragmentForHYSelloutGoods() {
        super();
        enableInput(true);
        enableBottomBar(true);
        setCancelable(false);

    }

    /**
     * Fills each [KEY] placeholder in askMsg with that column's cell from the given row, or with
     * an empty string when the column is missing or the cell is empty. Example: "Stock [QTY] [X]"
     * with QTY=5 and no X column becomes "Stock 5 ". String.replace swaps every occurrence, and a
     * null bracket list leaves the message unchanged.
     */
    private DataItem buildItem(int type, String title, String askMsg, RCPDataTable table, int rowIndex) {
        List<String> bracketList = TableFormatParser.parseBracketItems(askMsg);
        if (bracketList != null) {
            for (String key : bracketList) {
                if (table.ContainsColumn(key)) {
                    String value = CellFormatter.getCellStringByName(table, rowIndex, key);
                    value = TextUtils.isEmpty(value) ? "" : value;
                    askMsg = askMsg.replace("[" + key + "]", value);
                } else {
                    askMsg = askMsg.replace("[" + key + "]", "");
                }
            }
        }
        return new DataItem(type, title, askMsg);
    }

    /**
     * Updates pageFilter only when the main table has rows, so an empty table keeps the previous
     * filter.
     */
    private void searchAll() {
        RCPDataTable mainTable = getMainBindData();
        if (mainTable != null && mainTable.RowsCount() > 0) {
            pageFilter = mainTable.GetExtendedPropertity("PAGEFILTER");
        }
    }

    /**
     * Groups alert rows by their GROUP cell, and LinkedHashMap keeps sections in order of first
     * appearance. A null table yields no sections and empties the list. Items in the "品种提醒" group
     * get type 0 (title only); all others get type 1 (title and value). Placeholders are filled
     * from the currently expanded detail row.
     */
    void bindAlertSections(RCPDataTable table) {
        LinkedHashMap<String, List<DataItem>> sectionsDatas = new LinkedHashMap<>();
        if (table != null) {
            Pair<RCPDataTable, Integer> pair = getDetailData();
            int rowCount = table.RowsCount();
            for (int i = 0; i < rowCount; i++) {
                String section = CellFormatter.getCellStringByName(table, i, "GROUP");
                if (!sectionsDatas.containsKey(section)) {
                    sectionsDatas.put(section, new ArrayList<DataItem>());
                }
                int type = TextUtils.equals("品种提醒", section) ? 0 : 1;
                String title = CellFormatter.getCellStringByName(table, i, "CAPTION");
                String ask = CellFormatter.getCellStringByName(table, i, "VALUE");
                sectionsDatas.get(section).add(buildItem(type, title, ask, pair.first, pair.second));
            }
        }

        // buildSections also recomputes the unit price, so the price always reflects the latest
        // bound table.
        BaseSectionAdapter.Section[] sections = goodsAdapter.buildSections(sectionsDatas);
        sectionAdapter.setSections(sections);
        alertList.scrollTo(0, 0);
    }

    /**
     * Shows the progress view, cancels any pending request and then sends a new one whose listener
     * rebinds the alert list.
     */
    private void requestAlertInfo(HashMap<String, String> params) {
        showProgress(true);
        HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "GetSelectOrderGoodsAlertInfo", params);
        if (request != null) {
            request.cancel();
        }
        this.request = RequestFacade.sendRequest(getActivity(), "facade_app", requestParams, new AlertTableListener(this));
    }

    private void completeWithPrice(String price) {
        // An empty price falls back to "0", and the result is built from the expanded detail row.
        price = TextUtils.isEmpty(price) ? "0" : price;
        Pair<RCPDataTable, Integer> detailData = getDetailData();
        Bundle result = onCreateSelectedResult(detailData.first, detailData.second);
        result.putString("单价", price);
        completedSelected(result);
    }

    void updateTitle(boolean open) {
        // open is true when the alert pane is showing, so the hint points to the detail side.
        String format = open ? "[ ! ] 右侧向左滑动查看详情->" : "<-左侧向右滑动查看提醒 [ ! ]";
        this.detailTitleTextView.setText(format);
    }

    final void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's layout space while loading.
        alertList.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void checkPageData(int currentPageNum) {
        // Refreshes pageFilter before the base class checks the page.
        searchAll();
        super.checkPageData(currentPageNum);
    }

    @Override
    protected void formatRequestArgs(int loadPageNum, HashMap<String, Object> params) {
        String key = "PAGEFILTER";
        String value = pageFilter;
        // Example: loadPageNum 1 puts INPUTINFO, DATASELECTTYPE and QUOTECOLUMNS as JSON;
        // loadPageNum 2 puts only PAGEFILTER.
        if (loadPageNum <= 1) {
            key = "QUOTECOLUMNS";
            params.put("INPUTINFO", inputInfo);
            params.put("DATASELECTTYPE", dataSelectType);
            Gson gson = new Gson();
            value = gson.toJson(quoteColumns);
        }
        params.put(key, value);
    }

    @Override
    protected boolean hasSelectedResultOtherHandler(RCPDataTable table, int rowIndex) {
        // The price comes from the last alert binding, so a selection made before alerts arrive,
        // or after they failed, is refused with a toast.
        String price = goodsAdapter.getUnitPrice();
        if (TextUtils.isEmpty(price)) {
            MessageUtils.showToast(getActivity(), "获取商品价格信息异常,请重新选择商品");
            return true;
        }
        completeWithPrice(price);
        // Always returns true, so the base selection handling never runs after this.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.goodsAdapter = new SelloutGoodsAdapter(getActivity());
        // Both adapters are created here, before any view exists. The section adapter wraps
        // goodsAdapter and supplies section header rows.
        this.sectionAdapter = new SectionListAdapter(getActivity(), LayoutIds.hy_list_item_dataselect_sellorder_goods_section, ViewIds.section, goodsAdapter);
    }

    @Override
    protected View onCreateFragmentRootLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.hy_fragment_dataselect_sellout_goods, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        this.slidingPane = (SlidingPaneLayout) root.findViewById(ViewIds.sliding_pane_layout);
        slidingPane.setSliderFadeColor(getResources().getColor(ColorResources.bg_content_default));
        // The slide listener swaps the title hint when the pane fully opens or closes.
        slidingPane.setPanelSlideListener(new PanelSlideHandler(this));
        this.alertList = (ListView) root.findViewById(ViewIds.sellorder_goodsselect_alert_list);
        this.progressView = root.findViewById(ViewIds.sellorder_goodsselect_alert_progress);
        return root;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onDetailListCollapsePane() {
        super.onDetailListCollapsePane();
        // Collapsing the detail row cancels any alert request still pending for it.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    protected void onDetailListExpandPane(RCPDataTable detailTable, int rowIndex) {
        super.onDetailListExpandPane(detailTable, rowIndex);
        slidingPane.openPane();
        // Clearing the sections first also resets the unit price, so a price from the previously
        // expanded row cannot be used while the new request is pending.
        BaseSectionAdapter.Section[] sections = goodsAdapter.buildSections(null);
        sectionAdapter.setSections(sections);

        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : quoteColumns.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // Detail columns are written after the quote columns, so a detail column with the same
        // name overrides the quote value.
        for (int i = 0, len = detailTable.ColumnsCount(); i < len; i++) {
            params.put(detailTable.GetColumnName(i), CellFormatter.getCellValueText(detailTable, rowIndex, i));
        }
        requestAlertInfo(params);
    }

    @Override
    protected void onHeaderListItemSelected(int rowIndex) {
        // Selecting a header row is handled the same as the main list's more action for that row.
        onMainListItemMoreSelected(rowIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // alertList is found in onCreateView, so it is already set when the adapter is attached
        // here.
        alertList.setAdapter(sectionAdapter);
    }

    @Override
    protected void setupArguments(Bundle args) {
        super.setupArguments(args);
        this.dataSelectType = args.getString("dataselect_type");
        this.quoteColumns = DataConverter.bundleToMap(args.getBundle("dataselect_quote_columns"));
    }
}
