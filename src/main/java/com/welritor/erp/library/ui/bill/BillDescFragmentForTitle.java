/*
 * Lists the jump nodes of one bill data table, grouped into sections. onCreate reads the
 * data-source code and builds a JumpListAdapter wrapped in a BaseSectionAdapter. onActivityCreated
 * sets the item click listener and, when a TableProvider is present, loads that table's nodes
 * starting at section index 0.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;
import com.welritor.erp.library.ui.bill.adapter.JumpListAdapter;

public class BillDescFragmentForTitle extends ListFragment implements BillEditMarker {
    private TableProvider dataSource;
    private BaseSectionAdapter sectionAdapter;
    JumpListAdapter titleAdapter;
    private String billDataSourceCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        initTitleAdapter();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Defaults to an empty code when the argument is missing.
        billDataSourceCode = arguments.getString("billdatasourcecode", "");
    }

    /**
     * The JumpListAdapter builds the sections from the table's nodes, and the section adapter
     * shows them.
     */
    private void applyTitle(RCPDataTable table, int sectionIndex) {
        BaseSectionAdapter.Section[] sections = titleAdapter.loadNodes(table, sectionIndex);
        sectionAdapter.setSections(sections);
    }

    private void initTitleAdapter() {
        titleAdapter = new JumpListAdapter(getActivity());
        sectionAdapter = new BaseSectionAdapter(getActivity(), LayoutIds.list_item_section, android.R.id.text1, titleAdapter);
        // Called in onCreate, before the list view exists; ListFragment holds the adapter and
        // attaches it once the list is created.
        setListAdapter(sectionAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new TitleItemClickListener(this));
        if (dataSource != null) {
            RCPDataTable table = dataSource.getTable(billDataSourceCode);
            // The title list always starts from section index 0.
            applyTitle(table, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_desc_title, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
