/*
 * Marker type: a Page2 host that adds no members of its own.
 */
package com.welritor.erp.library.ui.input.erp.pages;

public interface MarkerPage extends Page2 {
}
