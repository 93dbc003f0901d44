/*
 * Time-valued text filter. The field's default is passed through
 * DataSelectBubbleUtils.normalizeTime when the field is set. Later values from a result bundle are
 * stored as given, without normalizing. The same string is returned by getValue4 and
 * getDisplayText and exported in the FilterValue.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;
import com.welritor.erp.library.ui.input.erp.pages.TimeSettings;

import java.util.HashMap;

public class TextFilter extends BaseFilter2<FilterField2, String> implements TimeSettings {
    private String text;

    @Override
    public String getValue4() {
        return text;
    }


    @Override
    public void showSelector(Context context, String options, String miniOption, String dialogTitle, String selectedValue, HashMap<String, String> params,
                             ValueChangeListener action) {

    }

    @Override
    public void setField(FilterField2 data) {
        super.setField(data);
        String defaultValue = data.getDefaultValue();
        // Only the initial default is normalized; setText and onUpdateValue store their input as
        // it arrives.
        text = DataSelectBubbleUtils.normalizeTime(defaultValue);
    }

    public void setText(String text) {
        this.text = text;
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
    public int getInputType() {
        return 109;
    }

    @Override
    public void onUpdateValue(Bundle params) {
        if (params != null && params.size() > 0) {
            // A bundle without RESULT_VALUE leaves the text null.
            setText(params.getString("RESULT_VALUE"));
        }
    }

    @Override
    public CharSequence getDisplayText() {
        return text;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getName().toString();
        value.type = 0;
        // Exports the stored text unchanged, including null.
        value.value = new String[]{this.text};
        return value;
    }
}
