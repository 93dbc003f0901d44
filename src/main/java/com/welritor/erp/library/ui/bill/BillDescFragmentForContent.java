/*
 * Shows one data table of a bill as detail rows, under a header built from the table. It also has
 * an amount spinner and a sliding panel holding a node list. onCreateView adds the header
 * container and binds the panel, spinner and node list, and onViewCreated builds the list
 * adapters. onActivityCreated attaches the node and amount adapters and the data observer. It then
 * applies the table named by billDataSourceCode when a TableProvider is present.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;
import com.welritor.erp.library.ui.bill.adapter.DetailAmountAdapter;
import com.welritor.erp.library.ui.bill.adapter.JumpListAdapter;
import com.welritor.erp.library.ui.bill.summary.SummaryAdapter;
import com.welritor.erp.library.ui.widget.ListViewForSildingLayout;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

public class BillDescFragmentForContent extends ListFragment implements BillEditMarker {
    private TableProvider dataSource;
    private FrameLayout headerContainer;
    DetailAmountAdapter contentAdapter;
    private BaseSectionAdapter sectionAdapter;
    private Spinner amountSpinner;
    private String billDataSourceCode;
    SummaryAdapter amountAdapter;
    View amountContainer;
    JumpListAdapter nodeAdapter;
    ListViewForSildingLayout nodeList;
    SlidingUpPanelLayout slidingLayout;

    private void readArguments() {
        Bundle arguments = getArguments();
        // Defaults to an empty code when the argument is missing.
        billDataSourceCode = arguments.getString("billdatasourcecode", "");
    }

    /**
     * The panel is made slidable with a height of 0, is dragged by the node list container and
     * reports its slides to BillDescPanelListener.
     */
    private void bindSlidingLayout(View view) {
        slidingLayout = (SlidingUpPanelLayout) view.findViewById(ViewIds.sliding_layout);
        slidingLayout.setSlidingEnabled(true);
        slidingLayout.setPanelHeight(0);
        slidingLayout.setShadowDrawable(getResources().getDrawable(Drawables.above_shadow));
        View bottomView = view.findViewById(ViewIds.content_node_list_container);
        slidingLayout.setDragView(bottomView);
        slidingLayout.setPanelSlideListener(new BillDescPanelListener(this));
    }

    /**
     * Old header views are removed before the new one is added, so repeated calls do not stack
     * headers. The sections are then set to an empty array.
     */
    private void applyTable(RCPDataTable table) {
        contentAdapter.setTable(table);
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            View view = contentAdapter.createHeaderView(headerContainer);
            headerContainer.addView(view);
        }
        sectionAdapter.setSections(new BaseSectionAdapter.Section[0]);
    }

    private void initListAdapter() {
        contentAdapter = new DetailAmountAdapter(getActivity());
        // Wraps contentAdapter so section rows are inflated from list_item_section, with their
        // titles in text1.
        sectionAdapter = new BaseSectionAdapter(getActivity(), LayoutIds.list_item_section, android.R.id.text1, contentAdapter);
        setListAdapter(sectionAdapter);
    }

    private void bindAmountSpinner(View view) {
        amountContainer = view.findViewById(ViewIds.content_group_list_amount_container);
        amountSpinner = (Spinner) view.findViewById(ViewIds.content_group_list_amount);
        amountSpinner.setOnItemSelectedListener(new BillDescItemSelectedListener(this));
    }

    private void bindNodeList(View view) {
        nodeList = (ListViewForSildingLayout) view.findViewById(ViewIds.content_node_list);
        nodeList.setOnItemClickListener(new ContentItemClickListener(this));
        nodeList.setListViewForSildingListener(new ContentSlidingListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The panel starts collapsed before its node list receives an adapter.
        slidingLayout.collapsePanel();

        nodeAdapter = new JumpListAdapter(getActivity());
        nodeList.setAdapter(nodeAdapter);

        amountAdapter = new SummaryAdapter(getActivity());
        amountSpinner.setAdapter(amountAdapter);

        // The observer is registered before the table is applied, so any change notification from
        // that step reaches it.
        sectionAdapter.registerDataSetObserver(new ContentDataSetObserver(this));
        if (dataSource != null) {
            RCPDataTable table = dataSource.getTable(billDataSourceCode);
            applyTable(table);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_desc_content, container, false);

        ListView listView = (ListView) view.findViewById(android.R.id.list);

        headerContainer = new FrameLayout(getActivity());
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        headerContainer.setBackgroundResource(ColorResources.bg_content_default);
        // Added as a non-selectable header. This happens in onCreateView, before onViewCreated
        // sets the list adapter, because older ListView versions require headers to be added
        // before the adapter.
        listView.addHeaderView(headerContainer, null, false);

        bindSlidingLayout(view);
        bindAmountSpinner(view);
        bindNodeList(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(new ContentListClickListener(this));
        initListAdapter();
    }

}
