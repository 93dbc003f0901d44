/*
 * Callback receiving a field key and its new value as a string.
 */
package com.welritor.erp.library.ui.input.actions;

public interface ValueChangeListener {

    void onValueChanged(String key, String value);
}
