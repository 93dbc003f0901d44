/*
 * Holds parallel arrays of shown entries and stored entry values, plus the chosen value. The
 * summary is the entry at the index whose value matches. A click shows a single-choice dialog with
 * the current index checked; a tap dismisses it and stores the tapped row's value if the change
 * listener accepts it.
 */
package com.welritor.erp.library.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Card choosing one value of a list in a dialog; the chosen entry is its summary, like
 * android.preference.ListPreference.
 */
public class CardListPreference extends CardPreference {

    /**
     * mEntries is indexed by positions found in mEntryValues, so the two arrays must line up one
     * to one. Both start empty, so lookups give -1 until they are set.
     */
    private CharSequence[] mEntries = new CharSequence[0];
    private CharSequence[] mEntryValues = new CharSequence[0];
    private String mValue;
    private CharSequence mDialogTitle;

    public CardListPreference(Context context) {
        super(context);
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
        // The summary is the matching entry, not the value itself. A value not in the list gives a
        // null summary, which onBindView hides.
        setSummary(getEntry());
    }

    public void setValueIndex(int index) {
        // An index outside mEntryValues throws ArrayIndexOutOfBoundsException.
        setValue(mEntryValues[index].toString());
    }

    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 ? mEntries[index] : null;
    }

    public int findIndexOfValue(String value) {
        // The scan runs from the end, so with duplicate values the last match wins: values
        // {"a","b","a"} and "a" give 2. TextUtils.equals also treats two nulls as equal.
        for (int i = mEntryValues.length - 1; i >= 0; i--) {
            if (TextUtils.equals(mEntryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public void setDialogTitle(CharSequence dialogTitle) {
        mDialogTitle = dialogTitle;
    }

    @Override
    protected void onSetDefaultValue(Object defaultValue) {
        setValue(defaultValue == null ? null : defaultValue.toString());
    }

    @Override
    protected void onClick() {
        // A current value not in the list gives index -1, which opens the list with nothing
        // checked.
        new AlertDialog.Builder(getContext())
                .setTitle(mDialogTitle != null ? mDialogTitle : getTitle())
                .setSingleChoiceItems(mEntries, findIndexOfValue(mValue), new ChoiceListener())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    final class ChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog closes on any tap, even when the change listener then rejects the value.
            dialog.dismiss();
            // which is the tapped row, used directly as an index into mEntryValues.
            String value = mEntryValues[which].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
