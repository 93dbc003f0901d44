package com.welritor.erp.library.ui.input.actions;

import android.content.DialogInterface;

import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;

/**
 * Deletes the row chosen in the menu once the user confirms.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener owner;

    DeleteConfirmListener(ItemMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        InputField field = owner.owner.getItemAtPosition(owner.position);
        // Assumes every row in this adapter is an integer template and uses its row index as the
        // row identifier.
        IntegerInputTemplate template = (IntegerInputTemplate) field;
        if (owner.owner.deleteRow(template.getRowIndex())) {
            // Observers are told only when the delete reported success.
            if (owner.owner.dataObserver != null) {
                owner.owner.dataObserver.updateData();
            }
        }
    }
}
