/*
 * An item offered for selection, with key, display name and enabled state.
 */
package com.welritor.erp.library.ui.input.actions;

public interface SelectableItem {
    String getKey();

    CharSequence getName();

    boolean isEnable();
}
