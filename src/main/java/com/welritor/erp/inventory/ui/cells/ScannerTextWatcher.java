/*
 * Treats text ending in a newline, tab, carriage return or space as a finished entry: it strips
 * the whitespace and calls onEnter. Any other text goes to the delegate's afterTextChanged.
 */
package com.welritor.erp.inventory.ui.cells;

import android.text.Editable;
import android.text.TextWatcher;

class ScannerTextWatcher implements TextWatcher {
    final ScannerInputCell cell;

    ScannerTextWatcher(ScannerInputCell c) {
        cell = c;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editStr = s == null ? "" : s.toString();
        if (editStr.endsWith("\n") || editStr.endsWith("\t") || editStr.endsWith("\r") || editStr.endsWith(" ")) {
            // Removes every whitespace character, not only the last one. setText re-enters this
            // watcher with, say, ABC123 from ABC123\n, which reports afterTextChanged before
            // onEnter runs.
            editStr = editStr.replaceAll("\\s*|\t|\r|\n", "");
            cell.setText(editStr);
            if (cell.delegate != null) {
                cell.delegate.onEnter();
            }
        } else if (cell.delegate != null) {
            cell.delegate.afterTextChanged(editStr);
        }
    }
}
