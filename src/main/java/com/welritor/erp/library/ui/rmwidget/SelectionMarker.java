/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.welritor.erp.library.ui.rmwidget;

public abstract interface SelectionMarker {
}
