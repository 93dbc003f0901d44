/*
 * Builds, entirely in code, a report menu screen: a 64 dp search bar at the top, a
 * swipe-to-refresh expandable list under it and a centred label for when there is nothing to show.
 * onCreate picks the request path by checking the facade name with CloudConfigCache and creates
 * the adapter. onCreateView builds the views, onViewCreated attaches the adapter and
 * onActivityCreated calls reload, so the views and adapter exist before the first load. Each load
 * turns search off and shows the refresh spinner before sending, and passes this fragment to the
 * callback that handles the reply. onDestroy releases the adapter and cancels connection requests
 * keyed to this fragment.
 */
package com.welritor.erp.library.bi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.bi.adapter.ReportMenuAdapter;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;
import com.welritor.erp.library.ui.base.ERPFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BIReportMenuFragment extends ERPFragment {

    private ImageButton searchButton;
    MaterialEditText searchEditText;
    ExpandableListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreate, before any view exists, and attached to listView only in onViewCreated.
     */
    ReportMenuAdapter adapter;
    private TextView emptyView;
    /**
     * Set once in onCreate from CloudConfigCache.isErpApiKey; it picks which of the two request
     * branches loadMenus uses.
     */
    private boolean isCloudMode = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreFacadeName(getArguments());
        isCloudMode = CloudConfigCache.isErpApiKey(getFacadeName());
        adapter = new ReportMenuAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        FrameLayout rootView = new FrameLayout(context);

        FrameLayout searchContainer = new FrameLayout(context);
        searchContainer.setFocusable(false);
        searchContainer.setFocusableInTouchMode(true);
        // The 64 dp height here matches the 64 dp top margin on refreshLayout, so the list starts
        // right below the search bar.
        rootView.addView(searchContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 64, Gravity.TOP));

        searchEditText = new MaterialEditText(context);
        searchEditText.setBaseColor(0xFF212121);
        searchEditText.setPrimaryColor(getResources().getColor(ColorResources.theme_primary_text));
        searchEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        searchEditText.setMaxLines(1);
        searchEditText.setSingleLine(true);
        searchEditText.setHint("搜索");
        searchEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new FilterEditorActionListener(this));
        searchEditText.addTextChangedListener(new FilterSearchCallback(this));
        // The 64 dp right margin leaves room for the 56 dp search button placed at the right edge
        // of the same container.
        searchContainer.addView(searchEditText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT, 16, 8, 64, 8));

        searchButton = new ImageButton(context);
        searchButton.setImageResource(Drawables.ic_search_grey600_24dp);
        searchButton.setBackgroundResource(Drawables.list_selector);
        // The click subscriber is a second FilterSearchCallback, separate from the text watcher
        // set on the edit text above.
        RxViewAction.clickNoDouble(searchButton).subscribe(new FilterSearchCallback(this));
        searchContainer.addView(searchButton, LayoutHelper.createFrame(56, 48, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 8, 0, 8));

        refreshLayout = new SwipeRefreshLayout(context);
        // -1 is Android's MATCH_PARENT value and -2 is WRAP_CONTENT, as also used for emptyView
        // below.
        rootView.addView(refreshLayout, LayoutHelper.createFrame(-1, -1, Gravity.TOP, 0, 64, 0, 0));

        listView = new ExpandableListView(context);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(Drawables.list_selector);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        listView.setOnGroupClickListener(new ReportGroupClickListener(this));
        listView.setOnGroupExpandListener(new ReportGroupExpandListener(this));
        listView.setOnChildClickListener(new ReportChildClickListener(this));
        refreshLayout.addView(listView, LayoutHelper.createLinear(-1, -1));
        SwipeRefreshHelper.setRefreshColors(refreshLayout);
        refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));

        emptyView = new TextView(context);
        emptyView.setTextColor(0xff808080);
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("无可查看的报表");
        // Starts hidden; showReports shows it whenever the adapter is empty after new items are
        // set.
        emptyView.setVisibility(View.GONE);
        rootView.addView(emptyView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        // The non-cloud branch of loadMenus passes this fragment to ProtocolSender, and requests
        // keyed to it are cancelled here.
        XConnectionManager.getInstance().cancelRequest(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here because listView exists only after onCreateView, while the adapter already
        // exists from onCreate.
        listView.setAdapter(adapter);

    }

    /**
     * The list is first reset from a null table, so the old rows and the empty label are updated
     * before the new request goes out.
     */
    final void reload() {
        showReports(null);
        loadMenus();
    }

    /**
     * A null table is passed on reload; whatever buildReportItems returns, the empty view follows
     * adapter.isEmpty() after setItems.
     */
    void showReports(RCPDataTable table) {
        List<ReportItem> items = ReportMenuAdapter.buildReportItems(table);
        adapter.setItems(items);
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void filterMenus(String text) {
        // The keyboard is hidden only for non-empty text, but null or empty text is still passed
        // to adapter.search.
        if (!TextUtils.isEmpty(text)) {
            AndroidUtilities.hideKeyboard(searchEditText);
        }
        if (adapter != null) {
            adapter.search(text);
        }
    }

    /**
     * loadMenus turns both controls off before each request.
     */
    void setSearchEnabled(boolean enable) {
        searchEditText.setEnabled(enable);
        searchButton.setEnabled(enable);
    }


    final void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * ReportFilterActivity gets the facade name, the title and the whole item; putParcelable
     * requires ReportItem to be Parcelable.
     */
    protected void openReport(final ReportItem item) {
        Intent intent = new Intent(getActivity(), ReportFilterActivity.class);
        Bundle args = new Bundle();
        args.putString("TARGET_COOKIE_KEY", getFacadeName());
        args.putString("report_title", item.name);
        args.putParcelable("report", item);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Both branches send an empty argument map. The non-cloud branch asks the "CloudBI" facade for
     * "bi.loadbimenus" and hands the reply to ReportMenuTableCallback. The cloud branch sends
     * "loadbimenu" under classGuid and hands the reply to ReportMenuJsonCallback.
     */
    protected void loadMenus() {
        // Cloud-configured facades load the menu through the cloud facade handler
        if (!isCloudMode) {
            setSearchEnabled(false);
            setRefreshing(true);
            final Map<String, String> args = new HashMap<>();
            FacadeProtocol2 menuRequest = FacadeProtocol2.createForKey(getFacadeName(), "CloudBI", "bi.loadbimenus", args);
            ProtocolSender.sendWithGuid(getActivity(), getFacadeName(), menuRequest, this, new ReportMenuTableCallback(this));
        } else {
            setSearchEnabled(false);
            setRefreshing(true);
            HashMap<String, String> args = new HashMap<>();
            RequestBuilder requestBuilder = new RequestBuilder(getFacadeName());
            requestBuilder.setHandlerName("cloudfacade");
            requestBuilder.setQueryType("loadbimenu");
            requestBuilder.setArgs(args);
            requestBuilder.execute(classGuid, new ReportMenuJsonCallback(this));
        }
    }

}
