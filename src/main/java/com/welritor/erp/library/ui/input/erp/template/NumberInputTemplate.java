/*
 * Numeric text template backed by a CardInputItem. The limits, decimal scale and decimal flag come
 * straight from the item's MinValue, MaxValue, DecimalPlaces and FieldDataType. getDisplayText
 * shows the raw value, with a style span added when FieldDataType is DECIMAL.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.input.erp.pages.NumberSettings;

public class NumberInputTemplate extends BaseInputTemplate implements NumberSettings {
    private boolean multiLine = true;

    @Override
    public String getInputText() {
        return value.getValue();
    }

    @Override
    public void setValue(CardInputItem value) {
        super.setValue(value);
    }

    @Override
    public int getInputType() {
        return 103;
    }

    @Override
    public boolean isMultiLine() {
        return multiLine;
    }

    @Override
    public boolean isNumeric() {
        return TextUtils.equals("DECIMAL", value.FieldDataType);
    }

    @Override
    public float getMinValue() {
        // floatValue narrows the stored number, so limits beyond float precision are rounded.
        return value.MinValue.floatValue();
    }

    @Override
    public void onUpdateValue(Bundle extras) {
        super.onUpdateValue(extras);
    }

    @Override
    public int getScale() {
        return value.DecimalPlaces;
    }

    @Override
    public float getMaxValue() {
        return value.MaxValue.floatValue();
    }

    @Override
    public CharSequence getDisplayText() {
        String currentValue = value.getValue();
        if (TextUtils.isEmpty(currentValue)) {
            // An empty value shows "0" for DECIMAL fields and an empty string for all others.
            return isNumeric() ? "0" : "";
        }
        SpannableString spannableString = new SpannableString(value.getValue());
        if (isNumeric()) {
            int pos = 0;
            // The span runs from 0 to the value's length, so style 2 covers the whole text.
            TextSpannableStringUtils.setStyleSpan(spannableString, 2, pos, currentValue.length());
        }
        return spannableString;
    }

}
