/*
 * Forwards a cell's check and more taps for one RowItem to the provider's listener. The listener
 * is read at tap time, so one set after binding still receives events; with no listener, taps are
 * ignored.
 */
package com.welritor.erp.library.ui.list.select;

import com.welritor.erp.library.ui.components.DataSelectCell;

class SelectCellListener implements DataSelectCell.DataSelectMainDelegate {

    final DataSelectViewProvider owner;
    final DataSelectViewProvider.RowItem item;

    SelectCellListener(DataSelectViewProvider owner, DataSelectViewProvider.RowItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckClick() {
        if (this.owner.listener != null) {
            this.owner.listener.onItemCheck(this.item);
        }
    }

    @Override
    public void onMoreClick() {
        if (this.owner.listener != null) {
            this.owner.listener.onItemMore(this.item);
        }
    }
}
