/*
 * Records the tapped row as the page's selected index and tells the adapter to redraw, so the
 * checked mark moves to that row.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SingleChoicePage page;

    ListItemClickListener(SingleChoicePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.selectedIndex = position;
        page.adapter.notifyDataSetChanged();
    }
}
