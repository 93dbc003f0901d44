/*
 * Keeps a "yyyy-MM-dd" string as both its value and its summary. A click opens a DatePickerDialog
 * on the stored date. The picked date is formatted back to the same pattern and stored only if the
 * change listener accepts it.
 */
package com.welritor.erp.library.ui.card;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Card holding a "yyyy-MM-dd" date picked in a date dialog and shown as its summary.
 */
public class CardDatePreference extends CardPreference {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private String mValue;

    public CardDatePreference(Context context) {
        super(context);
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
        setSummary(value);
    }

    @Override
    protected void onClick() {
        Calendar calendar = Calendar.getInstance();
        try {
            // Locale.US makes parsing independent of the device locale. A null value throws
            // NullPointerException and an unparsable one throws ParseException; both are caught,
            // leaving the calendar on now.
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(mValue));
        } catch (ParseException | NullPointerException e) {
            // no date yet: the picker opens on today
        }
        new DatePickerDialog(getContext(), new DateListener(), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    final class DateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months start at 0, so one is added, and %04d pads the year. For example,
            // year 7, month 0, day 9 becomes "0007-01-09".
            String value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
