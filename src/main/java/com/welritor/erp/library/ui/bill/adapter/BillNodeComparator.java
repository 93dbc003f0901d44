/*
 * Orders bill nodes by ascending tabIndex for the jump list's sort. Nodes with equal tabIndex
 * compare as 0, so a stable sort keeps them in their incoming order.
 */
package com.welritor.erp.library.ui.bill.adapter;

import com.welritor.erp.library.ui.bill.BillNodeItem;

import java.util.Comparator;

class BillNodeComparator implements Comparator<BillNodeItem> {
    final JumpListAdapter adapter;

    BillNodeComparator(JumpListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(BillNodeItem lhs, BillNodeItem rhs) {
        return compareByOrder(lhs, rhs);
    }

    public int compareByOrder(BillNodeItem lhs, BillNodeItem rhs) {
        if (lhs.tabIndex > rhs.tabIndex) {
            return 1;
        } else if (lhs.tabIndex < rhs.tabIndex) {
            return -1;
        }
        return 0;
    }

}
