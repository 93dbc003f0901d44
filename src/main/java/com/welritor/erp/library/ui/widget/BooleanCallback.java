/*
 * Callback that hands one boolean result back to its caller.
 */
package com.welritor.erp.library.ui.widget;

public interface BooleanCallback {
    void onResult(boolean result);
}
