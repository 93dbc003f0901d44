/*
 * Host settings read by NumberInputPage: initial text, line mode, numeric flag, range and scale.
 */
package com.welritor.erp.library.ui.input.erp.pages;

public interface NumberSettings extends Page2 {

    String getInputText();

    boolean isMultiLine();

    boolean isNumeric();

    float getMinValue();

    int getScale();

    float getMaxValue();
}
