/*
 * Opens the detail screen for the node item at the clicked position. The position indexes the node
 * adapter directly, with no header offset applied.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
    final BillDescFragmentForContent content;

    ContentItemClickListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillNodeItem item = content.nodeAdapter.getItem(position);
        BillNodeHelper.openItemDetail(content.getActivity(), item);
    }
}
