/*
 * Orders bill nodes by ascending tabIndex for BillNodeAdapter.setItems.
 */
package com.welritor.erp.library.ui.bill;

import java.util.Comparator;

class BillNodeItemComparator implements Comparator<BillNodeItem> {
    final BillNodeAdapter adapter;

    BillNodeItemComparator(BillNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByIndex(BillNodeItem lhs, BillNodeItem rhs) {
        int lhsTabIndex = lhs.tabIndex;
        int rhsTabIndex = rhs.tabIndex;

        // Comparing rather than subtracting avoids int overflow: MIN_VALUE minus 1 would wrap to a
        // positive number. Equal indexes give 0, and Collections.sort, being stable, keeps their
        // input order.
        if (lhsTabIndex > rhsTabIndex) {
            return 1;
        } else if (lhsTabIndex < rhsTabIndex) {
            return -1;
        }

        return 0;
    }

    @Override
    public int compare(BillNodeItem lhs, BillNodeItem rhs) {
        return compareByIndex(lhs, rhs);
    }
}
