/*
 * Opens the detail screen for the title node at the clicked position. The node is read from the
 * title fragment's adapter without any header offset.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
    final BillDescFragmentForTitle title;

    TitleItemClickListener(BillDescFragmentForTitle title) {
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillNodeItem item = title.titleAdapter.getItem(position);
        BillNodeHelper.openItemDetail(title.getActivity(), item);
    }
}
