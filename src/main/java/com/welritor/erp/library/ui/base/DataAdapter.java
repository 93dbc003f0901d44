package com.welritor.erp.library.ui.base;

/**
 * Rows drawn by DataList: each row holds the column values, key first.
 */
public interface DataAdapter {

    int getRowCount();

    int getColumnCount();

    /**
     * Returns one row's column values, with the key column at index 0.
     */
    String[] getRow(int row);
}
