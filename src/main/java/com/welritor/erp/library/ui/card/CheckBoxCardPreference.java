/*
 * Card preference holding a boolean whose summary text follows it. Clicks flip the value only when
 * the change listener accepts the new value.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;

/**
 * Card with a checked state shown as its summary; a click toggles it, like
 * android.preference.CheckBoxPreference.
 */
public class CheckBoxCardPreference extends CardPreference {

    private boolean mChecked;

    public CheckBoxCardPreference(Context context) {
        super(context);
        setSummary("否");
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSummary(checked ? "是" : "否");
    }

    public void setDefaultValue(boolean defaultValue) {
        setChecked(defaultValue);
    }

    @Override
    protected void onSetDefaultValue(Object defaultValue) {
        // Only Boolean.TRUE checks it; null or any other object leaves it unchecked.
        setChecked(Boolean.TRUE.equals(defaultValue));
    }

    @Override
    protected void onClick() {
        boolean newValue = !isChecked();
        // If the listener rejects newValue, the state and the summary stay as they were.
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }
}
