/*
 * Lists a row's fields, passed in as a parcelable "items" list argument, in a RecyclerView with
 * line dividers. The adapter is made in onCreate, attached in onViewCreated and filled in
 * onActivityCreated, so the items reach an adapter that is already on screen.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.extend.widget.LineItemDecoration;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.CloudERPBaseFragment;

import java.util.ArrayList;

public class BillNodeFragment extends CloudERPBaseFragment {

    private BillNodeAdapter adapter;

    private RecyclerView recyclerView;

    public BillNodeFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        readCookieKey(args);

        // A missing argument bundle or a missing "items" key leaves the adapter empty.
        if (args != null && args.containsKey("items")) {
            ArrayList<BillNodeItem> items = args.getParcelableArrayList("items");
            adapter.setItems(items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so both onViewCreated and onActivityCreated find it.
        adapter = new BillNodeAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_node, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        {
            recyclerView.addItemDecoration(new LineItemDecoration(getActivity()));
        }

        recyclerView.setAdapter(adapter);
    }

}
