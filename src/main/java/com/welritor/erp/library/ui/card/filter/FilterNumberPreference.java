/*
 * An edit-text card for decimal filter values. The constructor sets up the field through
 * formatEditTextTypeHandler, which subclasses may override. The FilterNumberTextWatcher it
 * attaches trims typed decimals to mDecimalPlace digits. getText always returns formatTextValue's
 * result, so getFilterValue sends the number rounded to that scale, under the TEXT type.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

import java.math.BigDecimal;

public class FilterNumberPreference extends CardEditTextPreference implements IFilterPreference {
    /**
     * Digits kept after the decimal point. Defaults to 2; setDecimalPlace raises negative input to
     * 0. The text watcher reads this field directly.
     */
    int mDecimalPlace = 2;

    public FilterNumberPreference(Context context) {
        super(context);

        // Runs during construction, so a subclass override runs before that subclass's own field
        // initializers.
        EditText editText = getEditText();
        formatEditTextTypeHandler(editText);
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
        value.value = new String[]{getText()};
        return value;
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {
        setText(defaultValue);
    }

    public void setDecimalPlace(int place) {
        mDecimalPlace = place < 0 ? 0 : place;
    }

    protected void formatEditTextTypeHandler(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setSingleLine(true);

        editText.addTextChangedListener(new FilterNumberTextWatcher(this));
    }

    @Override
    public String getText() {
        return formatTextValue(super.getText()).toString();
    }

    /**
     * Empty text, a lone "-" and "-0" all become "0"; the result is then rounded half-up to
     * mDecimalPlace digits. With 2 places, "1.005" gives "1.01" and "" gives "0.00". Text that
     * BigDecimal cannot parse throws NumberFormatException.
     */
    protected CharSequence formatTextValue(String rawValue) {
        String value;
        if (TextUtils.isEmpty(rawValue)) {
            value = "0";
        } else {
            value = rawValue;
        }
        if ((value.startsWith("-") && value.length() == 1) || (value.startsWith("-0") && value.length() == 2)) {
            value = "0";
        }
        BigDecimal number = new BigDecimal(value);
        return number.setScale(mDecimalPlace, BigDecimal.ROUND_HALF_UP).toString();
    }
}
