/*
 * Adds nothing to InputHost; the page host types extend it.
 */
package com.welritor.erp.library.ui.input.erp.pages;

public interface Page2 extends InputHost {
}
