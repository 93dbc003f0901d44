/*
 * Reads the search box text, selects all of it, and passes the text to the fragment's doSearch.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryMenuSearchListener implements View.OnClickListener {
    final InventoryMenuFragment fragment;

    InventoryMenuSearchListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.searchInput.getText().toString();
        // With the text selected, the next typed or scanned entry replaces the old query instead
        // of being appended to it.
        fragment.searchInput.selectAll();
        fragment.doSearch(text);
    }
}
