package com.welritor.erp.library.ui.input.erp.pages;

/**
 * A field shown as fixed text, with no page of its own to edit it.
 */
public interface StaticInputPage {
    /**
     * The text shown as the field's fixed value.
     */
    CharSequence getDisplayText();
}
