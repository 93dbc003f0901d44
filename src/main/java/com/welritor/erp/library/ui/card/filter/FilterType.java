/*
 * Integer codes that filter cards return from getFilterType and copy into FilterValue.type.
 */
package com.welritor.erp.library.ui.card.filter;

public interface FilterType {
    int DATE = 0;
    int DATE_SPECIAL = 1;
    int LOOKUP = 2;
    int BOOLEAN = 3;
    int DATASELECT = 4;
    int TEXT = 5;
}
