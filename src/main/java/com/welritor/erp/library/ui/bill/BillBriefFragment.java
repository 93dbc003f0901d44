/*
 * Shows bill brief rows in a CollectionView backed by a BillBriefAdapter, with a search bar and a
 * config request on start. onCreate builds the loader and adapter, and onActivityCreated requests
 * the config through BillBriefLoadCallback. onCreateView and onViewCreated bind the views and
 * restore the saved scroll state. Data passes through applyData, which updates the collection's
 * inventory and restores the scroll position. The scroll state is saved both before appends and in
 * onSaveInstanceState, and it is restored at most once per save.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.library.IntegerResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.CloudERPBaseFragment;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter;

import java.util.HashMap;

public class BillBriefFragment extends CloudERPBaseFragment {

    public interface BriefConfigListener {
        void onLoadBillBriefConfigCompleted(boolean ready);
    }

    public interface PreviewProvider {
        View getPreviewContainer();
    }

    private BillBriefStreamLoader loader;
    private String billTitle;
    private String billTemplateGuid;
    private String rightModel;
    BillBriefAdapter adapter;
    String dataSourceCode;
    BillReference briefConfig;
    EditText searchQuery;
    private Button searchButton;
    Button clearButton;
    private BriefConfigListener loadListener;
    private ProgressBar progressBar;
    PreviewProvider previewProvider;
    private int scrollPosition;
    /**
     * Pixel offset of the first visible child's top edge, paired with scrollPosition. It can be
     * negative when that child is partly scrolled off.
     */
    private int scrollTop;

    CollectionView collectionView = null;

    private void readArguments() {
        Bundle bundle = getArguments();
        readCookieKey(bundle);
        billTitle = bundle.getString("EXTRA_BILLTITLE");
        // The template GUID argument is required, because calling trim on a missing value throws
        // NullPointerException.
        billTemplateGuid = bundle.getString("EXTRA_BILLTEMPLATEGUID").trim();
        rightModel = bundle.getString("RightModel");
    }

    /**
     * Uses the config's keyColumn and expandDataSourceCode when a key column is set, and otherwise
     * the dataSourceCode column. Unlike the card variant, the bundle carries no cookie key.
     */
    void selectItem(int position) {
        BillReference config = briefConfig;
        String guid = null;
        String expandDataSourceCode = null;
        if ((config != null) && !TextUtils.isEmpty(config.keyColumn)) {
            guid = adapter.getValue(position, briefConfig.keyColumn).toString();
            expandDataSourceCode = briefConfig.expandDataSourceCode;
        } else {
            guid = adapter.getValue(position, dataSourceCode).toString();
        }
        if (!TextUtils.isEmpty(guid)) {
            Bundle bundle = new Bundle();
            bundle.putString("GUID", guid);
            bundle.putString("brief_expand_datasource_code", expandDataSourceCode);
            if (briefListener != null) {
                briefListener.onBillBriefListItemSelected(bundle);
            }
        }
    }

    public BillBriefItemListener briefListener;

    public void setLoadListener(BriefConfigListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setBriefListener(BillBriefItemListener billBriefFragment) {
        this.briefListener = billBriefFragment;
    }

    void attachPreview(View previewView) {
        if (previewView == null) {
            return;
        }

        // Binds the preview block into the given view; a null view does nothing.
        adapter.bindBlock(getActivity(), previewView);
    }

    /**
     * scrollPosition -1 means there is nothing to restore. Appending saves the current position
     * first so that updateInventory does not jump to the top; a full bind restores the position
     * saved in the instance state, if any, and applies the column count from resources.
     */
    final void applyData(RCPDataTable rcpDataTable, boolean append) {
        CollectionView.Inventory i;
        if (append) {
            saveScrollPosition();
            i = adapter.replaceData(rcpDataTable);
        } else {
            setProgressVisible(false);
            // The column count is set before bindData builds the inventory the collection view
            // receives.
            adapter.setDisplayColumns(getResources()
                    .getInteger(IntegerResources.normal_cols));
            i = adapter.bindData(rcpDataTable);
        }
        collectionView.updateInventory(i);
        // After an append, this returns to the position just saved. After a full bind, it applies
        // only a position restored from instance state, and -1 makes it a no-op.
        restoreScrollPosition();
        if (!append) {
            setSearchEnabled(adapter.getDataCount() > 0);
        }
    }

    void applyConfig(HashMap<String, Object> data) {
        // Replaces the template GUID with the one from the config response map.
        billTemplateGuid = data.get("BILLTEMPLATEGUID").toString();
    }

    private void setSearchEnabled(final boolean enable) {
        searchButton.setEnabled(enable);
        clearButton.setEnabled(enable);
        searchQuery.setEnabled(enable);
    }

    /**
     * Returns false with no adapter or no rows. Otherwise it disables the search controls and
     * shows progress until the adapter's filtered data is applied.
     */
    boolean search(String filter) {
        if ((adapter == null) || (adapter.getDataCount() <= 0)) {
            return false;
        }
        searchQuery.clearFocus();
        setSearchEnabled(false);
        setProgressVisible(true);
        adapter.applyFilter(filter);
        return true;
    }

    /**
     * useSsl chooses between the ERPAPIProtocol request, which carries an argument map and the
     * cookie key and expects a HashMap, and the FacadeProtocol2 request, which passes the GUID
     * directly. Both report to the same callback.
     */
    private void loadConfig(String templateGuid) {
        BillBriefLoadCallback billBriefLoadCallback = new BillBriefLoadCallback(this);
        if (requestClient.useSsl) {
            HashMap<String, String> arguments = new HashMap<>();
            arguments.put("BILLTEMPLATEGUID", templateGuid);
            ERPAPIProtocol request = new ERPAPIProtocol(cookieKey, "CloudFacade",
                    "GetBillBriefDSConfig", arguments);
            requestClient.sendProtocol(request, billBriefLoadCallback, HashMap.class);
        } else {
            FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudBaseFacade",
                    "GetBillDataSourceConfigForBrief", templateGuid);
            requestClient.sendDirect(request, billBriefLoadCallback);
        }
    }

    void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void resetSearch() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);

        // This also fires the SearchInputListener registered on the query box.
        searchQuery.setText("");
        searchQuery.clearFocus();
        setSearchEnabled(false);
    }

    final void notifyConfigCompleted(boolean ready) {
        if (loadListener != null) {
            loadListener.onLoadBillBriefConfigCompleted(ready);
        }
    }

    // Shows the clear button while a query is entered and not yet cleared
    final void toggleSearchClear() {
        boolean enableSearch = clearButton.getVisibility() != View.VISIBLE
                && !TextUtils.isEmpty(searchQuery.getText());
        clearButton.setVisibility(enableSearch ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(enableSearch ? View.GONE : View.VISIBLE);
        searchQuery.clearFocus();
        setSearchEnabled(true);
    }

    final void showSearchButton() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
    }

    private void saveScrollPosition() {
        // Records the first visible adapter position and its child's top offset, using 0 when no
        // child is laid out.
        View topView = collectionView.getChildAt(0);
        scrollTop = (topView != null ? topView.getTop() : 0);
        scrollPosition = collectionView.getFirstVisiblePosition();
    }

    private void restoreScrollPosition() {
        // Runs only while added. Resetting to -1 makes each saved position apply once.
        if (scrollPosition != -1 && isAdded()) {
            collectionView.setSelectionFromTop(scrollPosition, scrollTop);
            scrollPosition = -1;
        }
    }

    public void loadMore() {
        // Asks the loader for the next page; the result returns through the loader's listener.
        loader.loadNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadConfig(billTemplateGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        loader = new BillBriefStreamLoader(getActivity(), cookieKey,
                billTemplateGuid, rightModel);
        loader.setListener(new BillBriefDataCallback(this));

        adapter = new BillBriefAdapter(loader);
        adapter.setListener(new BillBriefCollectionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the "position" and "top" keys written by onSaveInstanceState, defaulting to -1
        // (nothing to restore) and 0.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("position", -1);
            scrollTop = savedInstanceState.getInt("top", 0);
        } else {
            scrollPosition = -1;
            scrollTop = 0;
        }
        View view = inflater.inflate(LayoutIds.fragment_bill_brief, container, false);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        // 查询区域
        searchQuery = (EditText) view.findViewById(ViewIds.bill_brief_tools_search_query);
        searchQuery.addTextChangedListener(new SearchInputListener(this));

        searchButton = (Button) view.findViewById(ViewIds.bill_brief_tools_search);
        searchButton.setOnClickListener(new BillFilterClickListener(this));

        clearButton = (Button) view.findViewById(ViewIds.bill_brief_tools_search_clear);
        clearButton.setOnClickListener(new ClearSearchListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.cancelLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only while added, since collectionView is assigned in onViewCreated.
        if (isAdded()) {
            View topView = collectionView.getChildAt(0);
            int top = (topView != null ? topView.getTop() : 0);
            outState.putInt("position", collectionView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Search starts disabled and progress hidden until data is bound.
        resetSearch();
        setProgressVisible(false);

        collectionView = (CollectionView) view.findViewById(android.R.id.list);
        collectionView.setCollectionAdapter(adapter);
    }

}
