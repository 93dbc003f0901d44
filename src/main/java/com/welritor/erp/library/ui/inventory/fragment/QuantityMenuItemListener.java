/*
 * Turns a quantity popup menu choice into a signed step and passes it to the
 * InventoryInputSelectListener: the add items give +1 to +10 or +20, and the sub items give -1 or
 * -10.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;

final class QuantityMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final InventoryInputFragment.InventoryInputSelectListener listener;

    QuantityMenuItemListener(InventoryInputFragment.InventoryInputSelectListener l) {
        this.listener = l;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // An item id with no match leaves the step at 0, and that 0 is still passed to the
        // listener.
        int s = 0;

        if (id == ViewIds.add1) {
            s = 1;
        } else if (id == ViewIds.add2) {
            s = 2;
        } else if (id == ViewIds.add3) {
            s = 3;
        } else if (id == ViewIds.add4) {
            s = 4;
        } else if (id == ViewIds.add5) {
            s = 5;
        } else if (id == ViewIds.add6) {
            s = 6;
        } else if (id == ViewIds.add7) {
            s = 7;
        } else if (id == ViewIds.add8) {
            s = 8;
        } else if (id == ViewIds.add9) {
            s = 9;
        } else if (id == ViewIds.add10) {
            s = 10;
        } else if (id == ViewIds.add20) {
            s = 20;
        } else if (id == ViewIds.sub1) {
            s = -1;
        } else if (id == ViewIds.sub10) {
            s = -10;
        }

        if (this.listener != null) {
            this.listener.onItemSelected(s);
        }

        // Returns true for every item, so the click counts as consumed even when no listener is
        // set.
        return true;
    }
}
