/*
 * A number card whose field takes plain multi-line text and whose formatTextValue only turns empty
 * input into "0", with no decimal scaling.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

public class FilterIntPreference extends FilterNumberPreference {
    public FilterIntPreference(Context context) {
        super(context);
    }

    /**
     * Called from the superclass constructor; because this override does not attach
     * FilterNumberTextWatcher, typed text is never trimmed.
     */
    @Override
    protected void formatEditTextTypeHandler(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(false);
    }

    @Override
    protected CharSequence formatTextValue(String rawValue) {
        String value;
        if (TextUtils.isEmpty(rawValue)) {
            value = "0";
        } else {
            value = rawValue;
        }
        return value;
    }
}
