/*
 * Static integer input field whose display text is set separately through setText rather than
 * derived from the stored integer; update extras are ignored.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.base.InputField;
import com.welritor.erp.library.ui.input.erp.pages.StaticInputPage;

public class IntegerInputTemplate extends InputField<Integer> implements StaticInputPage {

    private CharSequence text;

    public void setKeyAndName(String key, CharSequence name) {

    }

    @Override
    public int getInputType() {
        return 113;
    }

    @Override
    public void onUpdateValue(Bundle extras) {

    }

    @Override
    public CharSequence getDisplayText() {
        return text;
    }

    public int getIntValue() {
        return getData();
    }

    /**
     * Boxing the primitive makes this call reach InputField's setValue(Integer) instead of
     * recursing into this method.
     */
    public void setValue(int value) {
        setValue((Integer) value);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

}
