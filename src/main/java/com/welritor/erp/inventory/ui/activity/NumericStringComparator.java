package com.welritor.erp.inventory.ui.activity;

import java.util.Comparator;

/**
 * Orders strings by their integer value: "2" against "10" gives -1, so "2" sorts first, unlike
 * plain string order.
 */
class NumericStringComparator implements Comparator<String> {
    final InventoryAgainTableActivity activity;

    NumericStringComparator(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final String first, final String second) {
        int result;
        // Both strings must parse as int, since Integer.valueOf throws NumberFormatException
        // otherwise.
        if (Integer.valueOf(first) < Integer.valueOf(second)) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
