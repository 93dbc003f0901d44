package com.welritor.erp.library.ui.card.filter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps typed numbers inside the decimal place limit while the user edits.
 */
class FilterNumberTextWatcher implements TextWatcher {
    final FilterNumberPreference preference;

    FilterNumberTextWatcher(FilterNumberPreference preference) {
        this.preference = preference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();

        // Both positions come from the text before the zero insert; the dot is read again after
        // it, since the insert re-enters this watcher and may already trim the text.
        int dot = value.indexOf(".");
        int nag = value.indexOf("-");

        if (dot < 0) {
            return;
        }
        // Adds a leading zero to ".5" or "-.5" so they become "0.5" or "-0.5".
        if (nag == 0 && preference.mDecimalPlace > 0 && dot == 1) {
            s.insert(1, "0");
        } else if (preference.mDecimalPlace > 0 && dot == 0) {
            s.insert(0, "0");
        }
        value = s.toString();
        dot = value.indexOf(".");

        // With zero places, everything from the dot onward is dropped.
        if (preference.mDecimalPlace == 0) {
            s.delete(dot, value.length());
        } else {
            // Trims extra fraction digits; e.g. "1.2345" with 2 places becomes "1.23".
            if (value.length() - dot - 1 > preference.mDecimalPlace) {
                s.delete(dot + preference.mDecimalPlace + 1, value.length());
            }
        }
    }
}
