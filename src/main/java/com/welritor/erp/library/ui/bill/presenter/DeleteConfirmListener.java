/*
 * Confirm action for deleting a bill-body row. It reads the adapter and the position through the
 * BodyItemMenuListener that created it.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.content.DialogInterface;

import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final BodyItemMenuListener menuListener;


    DeleteConfirmListener(BodyItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the check, so it closes even when the delete is refused.
        dialog.dismiss();
        // The row's item must be an IntegerInputTemplate. Its int value is the id given to
        // canDelete.
        IntegerInputTemplate template = (IntegerInputTemplate) menuListener.adapter.getItemAtPosition(menuListener.position);
        if (!menuListener.adapter.canDelete(template.getIntValue())) {
            return;
        }
        menuListener.adapter.onDataDeleted();
    }
}
