/*
 * Clear-button handler that empties the fragment's search box and runs its search with an empty
 * keyword.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final BillBriefFragment fragment;

    ClearSearchListener(BillBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchQuery.setText("");
        fragment.search("");
    }
}
