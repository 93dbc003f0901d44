/*
 * Click handler for one filter row that looks up the row's item at click time. Disabled items only
 * show a toast naming the field; enabled items go to the select listener when one is set.
 */
package com.welritor.erp.library.ui.input.filter;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

import rx.functions.Action1;

class ItemClickListener implements Action1 {

    final BaseFilter filter;
    final int position;
    final BaseInputAdapter.ItemSelectListener listener;

    ItemClickListener(BaseFilter filter, int position, BaseInputAdapter.ItemSelectListener listener) {
        this.filter = filter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        // Null for header or footer positions, or when the item list has shrunk since binding.
        InputField field = filter.getItemAtPosition(position);
        if (field == null) {
            return;
        }
        if (!field.isEnable()) {
            ToastCell.show(filter.getContext2(),
                    String.format("%s 不允许编辑", field.getName().toString()));
            return;
        }
        if (listener != null) {
            listener.onItemSelected(field);
        }
    }
}
