/*
 * Contract shared by the filter cards: validate the value, report caption, key and type, build a
 * FilterValue, and accept a default as text.
 */
package com.welritor.erp.library.ui.card.filter;

import com.welritor.erp.library.model.FilterValue;

public interface IFilterPreference {
    boolean checkValueSafe();

    String getFilterCaption();

    String getFilterKey();

    int getFilterType();

    FilterValue getFilterValue();

    void setFilterDefaultValue(String defaultValue);
}
