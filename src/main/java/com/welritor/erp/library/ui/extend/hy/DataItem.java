package com.welritor.erp.library.ui.extend.hy;

/**
 * One titled value of a goods row in the sell-out alert list.
 */
class DataItem {
    final int itemType;
    final String title;
    final String value;

    /**
     * All fields are final, so an item cannot change once built.
     */
    DataItem(int type, String title, String value) {
        this.itemType = type;
        this.title = title;
        this.value = value;
    }
}
