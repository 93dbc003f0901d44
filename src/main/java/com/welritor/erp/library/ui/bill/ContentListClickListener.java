/*
 * Loads the clicked content row's fields into the node list, scrolls that list to the top and
 * expands the sliding panel.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class ContentListClickListener implements AdapterView.OnItemClickListener {
    final BillDescFragmentForContent content;

    ContentListClickListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any header count shifts positions by one. With a header, a tap at 3 selects row 2, and a
        // tap on the header itself gives -1, which is ignored.
        if (content.getListView().getHeaderViewsCount() > 0) {
            --position;
        }

        if (position < 0) {
            return;
        }

        content.nodeAdapter.loadNodes(content.contentAdapter.getTable(), position);
        content.nodeAdapter.notifyDataSetChanged();
        content.nodeList.smoothScrollToPosition(0);
        content.slidingLayout.expandPanel();
    }
}
