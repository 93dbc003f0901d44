/*
 * List fragment that shows a bill data table at a given position through BillDetailAdapter2, on a
 * white head layout. The caller passes the table and position through bindData, and the adapter is
 * created in onCreate. onActivityCreated hands the table and position to the adapter, so bindData
 * must be called before the fragment reaches that step.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.BillDetailAdapter2;
import com.welritor.android.network.core.RCPDataTable;

public class BillFormDetailHead extends ListFragment {

    private RCPDataTable dataTable;
    private int position;
    private BillDetailAdapter2 adapter;

    public void bindData(RCPDataTable dataTable, int position) {
        this.dataTable = dataTable;
        this.position = position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setData(dataTable, position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BillDetailAdapter2(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billdetail_head, container, false);
        view.setBackgroundColor(0xffffffff);
        // The empty-text layout is inflated into the android.R.id.empty view, which ListFragment
        // shows when the adapter has no rows.
        LayoutInflater.from(getActivity()).inflate(LayoutIds.empty_text, (ViewGroup) view.findViewById(android.R.id.empty), true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
