/*
 * Callback contract that receives the ActionHolder of an action when that action fires.
 */
package com.welritor.erp.library.ui.bill.callback;

public interface ActionCallback {

    void onAction(ActionHolder holder);
}
