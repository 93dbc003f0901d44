/*
 * An edit-text card whose text is sent as a free-text TEXT filter, with the default value written
 * straight into the text.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

public class FilterTextPreference extends CardEditTextPreference implements IFilterPreference {
    public FilterTextPreference(Context context) {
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
        return FilterType.TEXT;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getTitle().toString();
        value.type = getFilterType();
        String text = getText();
        // One-element array whose entry is "" when the text is null or empty, so it is never null.
        value.value = new String[]{TextUtils.isEmpty(text) ? "" : text};
        return value;
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {
        setText(defaultValue);
    }
}
