/*
 * Handles a click on a field row. When the click arrives it looks up the field at the captured
 * adapter position, then shows a toast naming the field if it is disabled, or forwards the field
 * to the listener if it is enabled.
 */
package com.welritor.erp.library.ui.input.actions;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

import rx.functions.Action1;

class ItemClickAction implements Action1 {
    final BaseInputAdapter owner;
    final int position;
    final BaseInputAdapter.ItemSelectListener listener;

    ItemClickAction(BaseInputAdapter owner, int position, BaseInputAdapter.ItemSelectListener listener) {
        this.owner = owner;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        InputField template = owner.getItemAtPosition(position);
        // The position no longer maps to a field, for example after items shrank.
        if (template == null) {
            return;
        }
        if (!template.isEnable()) {
            ToastCell.show(owner.getContext(), String.format("%s 不允许编辑", template.getName().toString()));
        } else {
            if (listener != null) {
                listener.onItemSelected(template);
            }
        }
    }
}
