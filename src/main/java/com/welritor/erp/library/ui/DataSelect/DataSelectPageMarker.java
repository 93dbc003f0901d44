/*
 * Empty marker interface; both the input and preference selection pages implement it.
 */
package com.welritor.erp.library.ui.DataSelect;

public interface DataSelectPageMarker {
}
