/*
 * Drop-down filter over the fixed date-range codes held by DateRangeField. setField loads the
 * codes and labels into two parallel lists, and onUpdateValue parses the chosen code from a result
 * bundle. Each selection is pushed to the listener given at construction, and the code is exported
 * as a single-entry FilterValue.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.filter.field.DateRangeField;
import com.welritor.erp.library.ui.input.erp.pages.OptionsPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegerListFilter extends BaseFilter2<DateRangeField, Integer> implements OptionsPage {
    /**
     * Index i of values and index i of labels describe the same option, so both lists are always
     * refilled together.
     */
    private final List<Integer> values = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final OnRangeChangeListener listener;
    /**
     * Starts at 0, the first code in DateRangeField.rangeCodes, until a selection arrives.
     */
    private int selectedValue = 0;

    public IntegerListFilter(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public String getOption(int index) {
        // Returns the numeric code as text, while getOptions returns the labels at the same
        // positions.
        return String.valueOf(values.get(index));
    }

    @Override
    public void showSelector(Context context, String options, String miniOption, String dialogTitle, String selectedValue, HashMap<String, String> params,
                             com.welritor.erp.library.ui.input.actions.ValueChangeListener action) {

    }

    @Override
    public void setField(DateRangeField data) {
        super.setField(data);

        // Clearing first lets setField run again without duplicating the options.
        values.clear();
        labels.clear();

        int[] rangeCodes = DateRangeField.rangeCodes;
        String[] rangeLabels = DateRangeField.rangeLabels;

        // Loops over the code array and reads the label at the same index, so rangeLabels needs at
        // least as many entries as rangeCodes; both hold 11.
        for (int i = 0, size = rangeCodes.length; i < size; i++) {
            values.add(rangeCodes[i]);
            labels.add(rangeLabels[i]);
        }
    }

    public void setSelectedValue(Integer selectedValue) {
        this.selectedValue = selectedValue;
        // The listener is called on every set, even when the value has not changed.
        this.listener.onValueChanged(selectedValue);
    }

    @Override
    public KeywordIndex getValidator() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public List<String> getOptions() {
        return labels;
    }

    @Override
    public int getInputType() {
        return 105;
    }

    @Override
    public void onUpdateValue(Bundle params) {
        if (params != null && params.size() > 0) {
            int selected = 0;
            try {
                // A missing key gives parseInt a null, which throws NumberFormatException, as does
                // non-numeric text; either way the selection becomes 0 and the listener still
                // fires.
                selected = Integer.parseInt(params.getString("RESULT_VALUE"));
            } catch (NumberFormatException e) {
                //ignore
            }
            setSelectedValue(selected);
        }
    }

    @Override
    public CharSequence getDisplayText() {
        // A code not in the list, such as 42, gives index -1 and falls back to the first label.
        int selectedIndex = values.indexOf(selectedValue);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        return labels.get(selectedIndex);
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getName().toString();
        value.type = 1;
        // The selected code is sent as a one-element string array, for example {"3"}.
        value.value = new String[]{String.valueOf(this.selectedValue)};
        return value;
    }


    public interface OnRangeChangeListener {
        void onValueChanged(int value);
    }
}
