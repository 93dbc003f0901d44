/*
 * Runs when the user confirms deleting a detail row: it closes the dialog, looks up the row
 * template at the menu's position in the adapter, and calls the adapter's reset only when
 * isRowEnabled accepts that template.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.DialogInterface;

import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;

class DetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DetailMenuClickListener menuListener;

    DetailDeleteConfirmListener(DetailMenuClickListener detailMenuClickListener) {
        menuListener = detailMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The item at that position is assumed to be an IntegerInputTemplate, as data rows are
        // built by createRow.
        IntegerInputTemplate template = (IntegerInputTemplate) menuListener.adapter.getItemAtPosition(menuListener.position);
        if (menuListener.adapter.isRowEnabled(template)) {
            menuListener.adapter.reset();
        }
    }
}
