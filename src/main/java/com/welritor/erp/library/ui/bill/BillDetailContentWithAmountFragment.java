/*
 * Shows a bill's detail rows as cards in a RecyclerView, with a spinner of column summaries below
 * them computed from the same data. The table arrives through setTable or the "table" argument.
 * onCreate builds both adapters, onCreateView and onViewCreated wire them to the views, and
 * onActivityCreated binds the table. Binding fires the adapter observer, which calls
 * refreshAmounts. Tapping a card opens that row's fields on another screen, and a tip-state
 * notification redraws the tips.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.viewholder.PaddingDividerItemDecoration;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.ui.CloudERPBaseFragment;
import com.welritor.erp.library.ui.bill.summary.SummaryAdapter;
import com.welritor.erp.library.ui.bill.summary.SummaryColumn;
import com.welritor.erp.library.ui.bill.summary.SummaryFactory;

import java.util.List;

public class BillDetailContentWithAmountFragment extends CloudERPBaseFragment implements NotificationCenter.NotificationCenterDelegate {
    private RecyclerView recyclerView;
    private Spinner amountSpinner;
    private View amountContainer;
    BillDetailAdapter adapter;
    SummaryAdapter amountAdapter;
    private RCPDataTable table;
    String title;

    public BillDetailContentWithAmountFragment() {

    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // The observer is registered in onCreate before the adapter is created, hence the null
        // check.
        if (id == NotificationIds.billTipStateChanged) {
            if (adapter != null) {
                adapter.refreshTipState();
            }
        }
    }

    /**
     * The table must be set through setTable or the "table" argument before this point, since the
     * adapter created in onCreate binds it here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.bindData(table);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.billTipStateChanged);
        Bundle args = getArguments();
        readCookieKey(args);
        title = args.getString("title");
        // A fragment the system recreates has lost the table set through setTable.
        if (table == null) {
            table = (RCPDataTable) args.getSerializable("table");
        }
        amountAdapter = new SummaryAdapter(getActivity());

        {
            adapter = new BillDetailAdapter(getActivity());
            adapter.setCardViewListener(new CardClickListener(this));

        }
        // Recomputes the summaries after each full data change. The observer needs
        // amountContainer, which exists only once onCreateView has run; binding in
        // onActivityCreated comes after that.
        adapter.registerAdapterDataObserver(new ContentAdapterObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_detail_content_with_amount, container, false);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        {
            recyclerView.addItemDecoration(new PaddingDividerItemDecoration(AndroidUtilities.dp(8)));
        }

        amountContainer = view.findViewById(ViewIds.amount_container);
        amountSpinner = (Spinner) view.findViewById(ViewIds.amount);
        amountSpinner.setOnItemSelectedListener(new BillDetailSpinnerListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so tip notifications stop once the fragment is
        // destroyed.
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.billTipStateChanged);
        super.onDestroy();
    }

    /**
     * Returns this so the call can be chained after construction. A table set here wins over the
     * "table" argument, which onCreate reads only when no table is set.
     */
    public BillDetailContentWithAmountFragment setTable(RCPDataTable table) {
        this.table = table;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setAdapter(adapter);
        amountSpinner.setAdapter(amountAdapter);
    }

    /**
     * Rebuilds the summary list from the adapter's current data. It then shows the amount area
     * only when at least one summary column results; data yielding no summary columns hides the
     * whole container. Requires onCreateView to have run, since amountContainer is assigned there.
     */
    final void refreshAmounts() {
        if (amountAdapter != null) {
            List<SummaryColumn> summaryColumns = SummaryFactory.createSummaries(adapter.getData(), null);
            amountAdapter.setItems(summaryColumns);
            amountAdapter.notifyDataSetChanged();
            amountContainer.setVisibility(amountAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
