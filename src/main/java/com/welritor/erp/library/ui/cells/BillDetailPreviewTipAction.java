/*
 * An RxJava Action1 that, whenever it is called, turns off the bill preview tip preference using
 * the context of the cell it was given; the emitted value is ignored.
 */
package com.welritor.erp.library.ui.cells;

import com.welritor.erp.library.ui.bill.BillPreviewTipPrefs;

import rx.functions.Action1;

class BillDetailPreviewTipAction implements Action1 {
    private final BillDetailPreviewTipCell cell;

    BillDetailPreviewTipAction(BillDetailPreviewTipCell cell) {
        this.cell = cell;
    }

    @Override
    public void call(Object object) {
        BillPreviewTipPrefs.setPreviewTipEnabled(cell.getContext(), false);
    }
}
