/*
 * A checkbox card that offers its checked state as a BOOLEAN filter through the IFilterPreference
 * contract, encoding it as the text "1" or "0".
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CheckBoxCardPreference;

public class FilterCheckPreference extends CheckBoxCardPreference implements IFilterPreference {

    public FilterCheckPreference(Context context) {
        super(context);
    }

    @Override
    public boolean checkValueSafe() {
        return true;
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public int getFilterType() {
        return FilterType.BOOLEAN;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getTitle().toString();
        value.type = getFilterType();
        // One-element array: "1" when checked, "0" otherwise.
        value.value = new String[]{isChecked() ? "1" : "0"};
        return value;
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {
        // Only the exact string "1" gives a checked default; null, "0", "true" or any other text
        // gives unchecked.
        setDefaultValue(TextUtils.equals("1", defaultValue));
    }
}
