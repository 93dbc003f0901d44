/*
 * Shows bill brief rows in a RecyclerView list, with a search bar and a preview panel. onCreate
 * reads the arguments and builds a BillBriefStreamLoader, which also serves as the stream of a
 * BillPreviewAdapter. onActivityCreated then requests the brief data-source config. Helper
 * callback and listener objects in this package are given this fragment, and the package-private
 * members are the ones they can reach. The view fields are assigned in onCreateView, so the
 * search, progress and reset methods need the view to exist. The loader is created in onCreate and
 * cancelled in onDestroy.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.viewholder.PaddingDividerItemDecoration;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.CloudERPBaseFragment;
import com.welritor.erp.library.ui.bill.adapter.BillPreviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillBriefCardFragment extends CloudERPBaseFragment {

    /**
     * Created in onCreate with the cookie key, template GUID and right model; reset, filterBy,
     * searchWithFilters and loadMore all depend on it.
     */
    BillBriefStreamLoader loader;

    private String billTitle;

    /**
     * Read from the arguments and trimmed, then replaced by applyConfig when a config response
     * supplies BILLTEMPLATEGUID.
     */
    private String billTemplateGuid;
    private String rightModel;

    BillPreviewAdapter adapter;

    /**
     * Fallback column name read by selectItem when briefConfig is null or has an empty key column.
     */
    String dataSourceCode;
    BillReference briefConfig;

    EditText searchQuery;
    private Button searchButton;
    Button clearButton;
    private BillBriefFragment.BriefConfigListener loadListener;

    private ProgressBar progressBar;
    View previewView;

    private RecyclerView recyclerView = null;

    /**
     * Records whether the last attachPreview call bound a preview header; a null view or a failed
     * bind leaves it false.
     */
    private boolean previewShown = false;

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
     * Resolves the GUID of the row at the given position. With a config whose keyColumn is set
     * (for example "ID"), it reads that column and also forwards the config's
     * expandDataSourceCode. Otherwise it reads the column named by dataSourceCode, and the expand
     * code stays null. An empty GUID notifies nobody.
     */
    void selectItem(int position) {
        BillReference config = briefConfig;
        String guid = null;
        String expandDataSourceCode = null;
        if ((config != null) && !TextUtils.isEmpty(config.keyColumn)) {
            guid = adapter.getCellData(position, briefConfig.keyColumn).toString();
            expandDataSourceCode = briefConfig.expandDataSourceCode;
        } else {
            guid = adapter.getCellData(position, dataSourceCode).toString();
        }
        if (!TextUtils.isEmpty(guid)) {
            Bundle bundle = new Bundle();
            bundle.putString("GUID", guid);
            bundle.putString("brief_expand_datasource_code", expandDataSourceCode);
            // Carries this fragment's cookie key into the bundle handed to the item listener.
            CookieKeyHelper.setTargetCookieKey(bundle, cookieKey);
            if (briefListener != null) {
                briefListener.onBillBriefListItemSelected(bundle);
            }
        }
    }


    public BillBriefItemListener briefListener;

    public void setLoadListener(BillBriefFragment.BriefConfigListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setBriefListener(BillBriefItemListener billBriefFragment) {
        this.briefListener = billBriefFragment;
    }

    /**
     * The preview flag follows the adapter's bind result, so a header the adapter declines counts
     * as not shown.
     */
    void attachPreview(View previewView) {
        if (previewView == null) {
            previewShown = false;
            return;
        }

        boolean bind = adapter.bindPreviewHeader(getActivity(), previewView);
        if (bind) {
            previewShown = true;
        } else {
            previewShown = false;
        }
    }

    /**
     * An appended page only extends the adapter, and progress and search state stay as they are. A
     * full bind hides progress and enables search only if rows exist, so an empty table leaves the
     * search controls disabled.
     */
    void applyData(RCPDataTable rcpDataTable, boolean append) {
        if (append) {
            adapter.appendData(rcpDataTable);
        } else {
            setProgressVisible(false);
            adapter.bindData(rcpDataTable);
        }
        if (!append) {
            setSearchEnabled(adapter.getDataCount() > 0);
        }
    }

    void applyConfig(HashMap<String, Object> data) {
        billTemplateGuid = data.get("BILLTEMPLATEGUID").toString();
    }

    private void setSearchEnabled(final boolean enable) {
        searchButton.setEnabled(enable);
        clearButton.setEnabled(enable);
        searchQuery.setEnabled(enable);
    }

    /**
     * Returns false when there is nothing to search. Otherwise it disables the controls and shows
     * progress before handing the filter to the adapter. The controls stay disabled until a full
     * applyData or toggleSearchClear turns them back on.
     */
    boolean search(String filter) {
        if ((adapter == null) || (adapter.getDataCount() <= 0)) {
            return false;
        }
        searchQuery.clearFocus();
        setSearchEnabled(false);
        setProgressVisible(true);
        adapter.filter(filter);
        return true;
    }

    final void hidePreview() {
        previewView.setVisibility(View.GONE);
    }

    /**
     * useSsl chooses the transport, and both requests report to the same config callback. The SSL
     * path sends the GUID in an argument map along with the cookie key and expects a HashMap back.
     * The other path passes the GUID directly.
     */
    private void loadConfig(String templateGuid) {
        BillBriefCardConfigCallback cardConfigCallback = new BillBriefCardConfigCallback(this);
        if (requestClient.useSsl) {
            HashMap<String, String> arguments = new HashMap<>();
            arguments.put("BILLTEMPLATEGUID", templateGuid);
            ERPAPIProtocol request = new ERPAPIProtocol(cookieKey, "CloudFacade",
                    "GetBillBriefDSConfig", arguments);
            requestClient.sendProtocol(request, cardConfigCallback, HashMap.class);
        } else {
            FacadeProtocol2 request = FacadeProtocol2.createDefault(
                    "CloudBaseFacade",
                    "GetBillDataSourceConfigForBrief",
                    templateGuid);
            requestClient.sendDirect(request, cardConfigCallback);
        }
    }

    void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void resetAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * setText("") also fires the BillBriefCardSearchWatcher that onCreateView registered on the
     * query box.
     */
    private void resetSearch() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);

        searchQuery.setText("");
        searchQuery.clearFocus();
        setSearchEnabled(false);
    }

    final void notifyConfigCompleted(boolean ready) {
        if (loadListener != null) {
            loadListener.onLoadBillBriefConfigCompleted(ready);
        }
    }

    /**
     * Replaces the loader's filters, then consumeBack clears the search and adapter and reloads
     * from the first page.
     */
    public void filterBy(String selector, List<FilterValue> filters) {
        loader.resetFilters(selector, filters);
        consumeBack();
    }

    public void searchWithFilters(String mode, List<FilterValue> filters, String screenTitle, BillDisplayMode displayMode) {

        // A null filter list becomes an empty one, so the loader always receives a list.
        if (filters == null) {
            filters = new ArrayList<>();
        }
        loader.updateFilters(mode, filters);
        consumeBack();
    }

    // Shows the clear button while a query is entered and not yet cleared
    final void toggleSearchClear() {
        // Example: the clear button is hidden and "abc" is typed, so the clear button shows and
        // the search button hides. Called again while the clear button is visible, it swaps them
        // back. The controls are always re-enabled.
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


    /**
     * Always reports the back action as handled after resetting.
     */
    private boolean consumeBack() {
        reset();
        return true;
    }

    /**
     * The order matters: the search UI and adapter are cleared and progress is shown before
     * reloading. The progress bar is hidden again by the next full applyData.
     */
    public void reset() {
        resetSearch();
        resetAdapter();
        setProgressVisible(true);
        loader.reload();
    }

    public void loadMore() {
        loader.loadNextPage();
    }

    public void refresh() {
        // Skipped while the fragment is not added, because reset touches the view fields and the
        // loader.
        if (isAdded()) {

            this.reset();
        }
    }

    public void notifyAdapter() {
        if (isAdded()) {

            // Refreshes only when the adapter already has items.
            if (adapter != null && adapter.computeItemCount() > 0) {
                adapter.refresh();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The config request uses the template GUID read in onCreate.
        loadConfig(billTemplateGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // readArguments must run first, because it sets the cookie key and GUID that the loader is
        // built with.
        loader = new BillBriefStreamLoader(getActivity(), cookieKey,
                billTemplateGuid, rightModel);
        loader.setListener(new BillBriefCardLoadCallback(this));

        BillPreviewAdapter recyclerAdapter = new BillPreviewAdapter(getActivity());
        // The adapter pulls its pages from the same loader that the fragment reloads and pages.
        recyclerAdapter.setStream(loader);
        recyclerAdapter.setListener(new BillBriefCardListener(this));
        adapter = recyclerAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_card_bill_brief, container, false);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);

        previewView = view.findViewById(ViewIds.card_bill_brief_preview);
        previewView.findViewById(ViewIds.card_bill_brief_preview_ok).setOnClickListener(new BillBriefCardClickListener(this));

        // 查询区域
        searchQuery = (EditText) view.findViewById(ViewIds.bill_brief_tools_search_query);
        searchQuery.addTextChangedListener(new BillBriefCardSearchWatcher(this));

        searchButton = (Button) view.findViewById(ViewIds.bill_brief_tools_search);
        searchButton.setOnClickListener(new BillBriefCardFilterListener(this));

        clearButton = (Button) view.findViewById(ViewIds.bill_brief_tools_search_clear);
        clearButton.setOnClickListener(new BillBriefCardClearListener(this));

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Search starts disabled and progress hidden until the first full data bind.
        resetSearch();
        setProgressVisible(false);


        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a divider padded by 8dp.
        recyclerView.addItemDecoration(new PaddingDividerItemDecoration(AndroidUtilities.dp(8)));
        recyclerView.setAdapter(adapter);
    }

}
