/*
 * A Page2 host that can be asked to refresh itself.
 */
package com.welritor.erp.library.ui.input.erp.pages;

public interface RefreshablePage extends Page2 {

    void refresh();

}
