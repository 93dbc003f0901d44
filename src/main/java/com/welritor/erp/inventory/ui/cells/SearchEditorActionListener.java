/*
 * Calls onSearchBtnClick for any IME editor action, whatever the actionId. Returning false leaves
 * the event unconsumed, so the TextView's default handling still runs.
 */
package com.welritor.erp.inventory.ui.cells;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ScannerInputSearchCell cell;

    SearchEditorActionListener(ScannerInputSearchCell c) {
        cell = c;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (cell.delegate != null) {
            cell.delegate.onSearchBtnClick();
        }
        return false;
    }
}
