package com.welritor.erp.library.ui.base;

/**
 * Measures a DataList's new rows off the UI thread, then hands the sizes to the list and redraws it.
 */
class DataLoadTask implements Runnable {
    final DataList list;

    DataLoadTask(DataList list) {
        this.list = list;
    }

    @Override
    public void run() {
        // Measured on this worker thread. The list's fields are assigned only in the posted
        // runnable, so the UI thread never sees half of an update.
        final float[] widths = list.measureColumnWidths();
        final int rows = list.adapter.getRowCount();
        list.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                list.columnWidths = widths;
                // Row height is measured on the UI thread.
                list.rowHeight = list.measureRowHeight(list.valuePaint);
                list.rowCount = rows;
                list.adapterEmpty = rows == 0;
                list.adapterLoading = false;
                list.invalidate();
            }
        });
    }
}
