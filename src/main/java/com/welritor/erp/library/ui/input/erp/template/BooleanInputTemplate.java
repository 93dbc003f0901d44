/*
 * Checkbox-style template that counts as checked only when the item's value is exactly "1".
 * refresh flips that state and sends the new "1" or "0" through onUpdateValue as RESULT_KEY and
 * RESULT_VALUE extras.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.ui.input.erp.pages.RefreshablePage;

public class BooleanInputTemplate extends BaseInputTemplate implements RefreshablePage {

    private static boolean isOne(String value) {
        return TextUtils.equals("1", value);
    }

    public Boolean getChecked() {
        // A missing item counts as unchecked.
        return isOne(value == null ? "" : value.getValue());
    }

    @Override
    public int getInputType() {
        return 102;
    }

    @Override
    public void refresh() {
        boolean newValue = !getChecked();
        Bundle extras = new Bundle();
        extras.putString("RESULT_KEY", getKey());
        extras.putString("RESULT_VALUE", newValue ? "1" : "0");
        onUpdateValue(extras);
    }

    @Override
    public CharSequence getDisplayText() {
        return null;
    }
}
