/*
 * Takes the day picked in the date dialog and stores it in its FilterDatePreference as a Date at
 * midnight, refreshing the summary.
 */
package com.welritor.erp.library.ui.card.filter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FilterDatePreference preference;

    FilterDateSetListener(FilterDatePreference preference){
        this.preference = preference;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int yearint, int monthOfYear, int dayOfMonth) {
        // This Date constructor takes years since 1900 and a zero-based month, which matches the
        // picker's monthOfYear.
        preference.mValue = new Date(yearint - 1900, monthOfYear, dayOfMonth);
        preference.setFilterValue(preference.mValue);
    }

}
