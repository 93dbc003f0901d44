/*
 * Click action for value rows. It looks up the row's field when the click happens, shows a toast
 * if the field is disabled, and otherwise passes the field to the select listener.
 */
package com.welritor.erp.library.ui.bill.presenter;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

import rx.functions.Action1;

class ItemEditAction implements Action1<Object> {

    final BillBodyAdapterBase adapter;
    final int position;
    final BaseInputAdapter.ItemSelectListener listener;

    ItemEditAction(BillBodyAdapterBase adapter, int position, BaseInputAdapter.ItemSelectListener listener) {
        this.adapter = adapter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void call(Object event) {
        InputField input = adapter.getItemAtPosition(position);
        // A null item ends the click with no effect.
        if (input == null) {
            return;
        }
        if (!input.isEnable()) {
            // A disabled field gets a toast built from its name with this format, and the listener
            // is not called.
            String format = "%s \u4e0d\u5141\u8bb8\u7f16\u8f91";
            String msg = String.format(format, input.getName().toString());
            ToastCell.show(adapter.getContext(), msg);
            return;
        }
        // With no listener, a click on an enabled field does nothing.
        if (listener != null) {
            listener.onItemSelected(input);
        }
    }
}
