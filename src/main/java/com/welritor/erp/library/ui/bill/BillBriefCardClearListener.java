/*
 * Click handler that resets the brief-card search. It empties the query box, then runs the
 * fragment's search with an empty query so the list matches the empty box.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillBriefCardClearListener implements View.OnClickListener {
    final BillBriefCardFragment fragment;

    BillBriefCardClearListener(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchQuery.setText("");
        fragment.search("");
    }
}
