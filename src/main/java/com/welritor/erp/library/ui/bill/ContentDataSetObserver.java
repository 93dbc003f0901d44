/*
 * When the content list's data changes, resets the node adapter by loading it with no table and
 * row -1. It then rebuilds the amount summaries from the content table and hides the amount
 * container if none result. Each adapter is skipped while it is still null.
 */
package com.welritor.erp.library.ui.bill;

import android.database.DataSetObserver;
import android.view.View;

import com.welritor.erp.library.ui.bill.summary.SummaryColumn;
import com.welritor.erp.library.ui.bill.summary.SummaryFactory;

import java.util.List;

class ContentDataSetObserver extends DataSetObserver {
    final BillDescFragmentForContent content;

    ContentDataSetObserver(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onChanged() {
        if (content.nodeAdapter != null) {
            content.nodeAdapter.loadNodes(null, -1);
            content.nodeAdapter.notifyDataSetChanged();
        }

        if (content.amountAdapter != null) {
            List<SummaryColumn> summaryColumns = SummaryFactory.createSummaries(content.contentAdapter.getTable());
            content.amountAdapter.setItems(summaryColumns);
            content.amountAdapter.notifyDataSetChanged();
            content.amountContainer.setVisibility(content.amountAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
