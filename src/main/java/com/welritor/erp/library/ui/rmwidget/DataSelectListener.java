/*
 * Receives row-position callbacks for extra-button clicks and row selection.
 */
package com.welritor.erp.library.ui.rmwidget;

public abstract interface DataSelectListener {
    public abstract void onExtraClick(int i);

    public abstract void onItemSelected(int i);
}
