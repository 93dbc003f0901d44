/*
 * Free-text filter that can be switched into a numeric mode by setZeroDefault. In numeric mode an
 * empty or missing value is shown as "0" and any text is shown in italics. The raw text, not the
 * styled form, is what goes into the FilterValue.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;
import com.welritor.erp.library.ui.input.erp.pages.NumberSettings;

import java.util.HashMap;

public class StyledTextFilter extends BaseFilter2<FilterField2, String> implements NumberSettings {
    private String text;
    /**
     * Reported through isMultiLine; it starts true and no method in this class changes it.
     */
    private boolean enabled = true;
    /**
     * Also drives isNumeric, so one flag controls both the fallback default and the italic
     * styling.
     */
    private boolean zeroDefault = false;

    @Override
    public String getInputText() {
        return text;
    }

    @Override
    public void showSelector(Context context, String options, String miniOption, String dialogTitle, String selectedValue, HashMap<String, String> params,
                             ValueChangeListener action) {

    }

    @Override
    public void setField(FilterField2 data) {
        super.setField(data);
        String defaultValue = data.defaultValue;
        if (defaultValue == null) {
            // zeroDefault is read here, so setZeroDefault must run before setField to change the
            // fallback default.
            defaultValue = zeroDefault ? "0" : "";
        }
        text = defaultValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setZeroDefault(boolean zeroDefault) {
        this.zeroDefault = zeroDefault;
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
        return 103;
    }

    @Override
    public boolean isMultiLine() {
        return enabled;
    }

    @Override
    public boolean isNumeric() {
        return zeroDefault;
    }

    /**
     * Min, max and scale are all 0.
     */
    @Override
    public float getMinValue() {
        return 0;
    }

    @Override
    public void onUpdateValue(Bundle params) {
        if (params != null && params.size() > 0) {
            // A bundle without RESULT_VALUE sets text to null, which getDisplayText then shows as
            // "0" or "".
            setText(params.getString("RESULT_VALUE"));
        }
    }

    @Override
    public int getScale() {
        return 0;
    }

    @Override
    public float getMaxValue() {
        return 0;
    }

    @Override
    public CharSequence getDisplayText() {
        if (TextUtils.isEmpty(text)) {
            return isNumeric() ? "0" : "";
        }
        SpannableString str = new SpannableString(text);
        if (isNumeric()) {
            // Styles the whole string, from index 0 to text.length().
            TextSpannableStringUtils.setStyleSpan(str, Typeface.ITALIC, 0, text.length());
        }
        return str;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getName().toString();
        value.type = 5;
        // Exports the text unchanged; it can be null after an update that lacks RESULT_VALUE.
        value.value = new String[]{this.text};
        return value;
    }
}
