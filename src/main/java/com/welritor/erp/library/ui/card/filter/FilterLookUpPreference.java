/*
 * A list card that offers choices parsed from bracketed text and sends the selection as a LOOKUP
 * filter of key plus visible label. bindData fills the labels and keys and selects the first one.
 * setValue keeps the summary in step with the chosen label, and setTitle reuses the title for the
 * dialog. checkValueSafe rejects a value that is not among the keys and shows a toast.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardListPreference;

import java.util.ArrayList;
import java.util.List;

public class FilterLookUpPreference extends CardListPreference implements IFilterPreference {
    public FilterLookUpPreference(Context context) {
        super(context);
    }

    @Override
    public boolean checkValueSafe() {
        // findIndexOfValue gives a negative index when the value is null or not among the keys,
        // for example before bindData has run.
        int index = findIndexOfValue(getValue());
        if (index < 0) {
            MessageUtils.showToast(getContext(), String.format("%s不能为空,请选择", getTitle()));
            return false;
        }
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
        return FilterType.LOOKUP;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getTitle().toString();
        value.type = getFilterType();
        // Two elements: the key first, then the visible label.
        value.value = new String[]{getValue(), getEntry().toString()};
        return value;
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {
        setDefaultValue(defaultValue);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setDialogTitle(title);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // getEntry resolves the label for the new value, so the summary shows the label rather
        // than the key.
        setSummary(getEntry());
    }

    /**
     * Each bracket item is split on commas. Two parts give key and label. Three parts give the key
     * and the label "third - second", so "7,Steel,A01" shows "A01 - Steel" under key "7". Items
     * with any other part count are dropped. Null or empty input leaves the current lists
     * untouched.
     */
    public void bindData(String formatedData) {
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(formatedData)) {

            List<String> items = TableFormatParser.parseBracketItems(formatedData);
            for (String item : items) {
                String[] keyValue = item.split(",");
                if (keyValue.length == 2) {
                    keys.add(keyValue[0]);
                    values.add(keyValue[1]);
                } else if (keyValue.length == 3) {
                    keys.add(keyValue[0]);
                    values.add(String.format("%s - %s", keyValue[2], keyValue[1]));
                }
            }
            setEntries(values.toArray(new CharSequence[0]));
            setEntryValues(keys.toArray(new CharSequence[0]));
            // Selecting index 0 ensures a value is set whenever at least one item parsed.
            if (getEntryValues().length > 0) {
                setValueIndex(0);
            }
        }
    }
}
