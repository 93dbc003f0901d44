/*
 * A card that holds one date and offers it as a DATE filter. It starts at the current time. A
 * click opens a DatePickerDialog, and FilterDateSetListener passes the picked day back into
 * setFilterValue(Date), which also refreshes the summary. The value is turned into text and back
 * with DATE_FORMAT, both for getFilterValue and for saved state, so only the day survives a
 * restore.
 */
package com.welritor.erp.library.ui.card.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterDatePreference extends CardPreference implements IFilterPreference {
    /**
     * Shared by the summary, the filter value and the saved state: four-digit year, two-digit
     * month and two-digit day, joined by hyphens.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Null means no date; getValue then returns "".
     */
    Date mValue;

    public FilterDatePreference(Context context) {
        super(context);
        // Starts at the current instant, time of day included, although only the day is shown and
        // sent.
        setFilterValue(new Date(System.currentTimeMillis()));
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
        return FilterType.DATE;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getTitle().toString();
        value.type = getFilterType();
        // One-element array, holding "" when no date is set.
        value.value = new String[]{getValue()};
        return value;
    }

    @Override
    protected void onClick() {
        showDatePickDailog(mValue);
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {

    }

    /**
     * Empty text, or text that does not parse, leaves the value null and clears the summary; a
     * parse error is printed, not thrown.
     */
    private void setFilterValue(String val) {
        Date d = null;
        if (!TextUtils.isEmpty(val)) {
            try {
                // parse with the same pattern getValue() writes
                d = new SimpleDateFormat(DATE_FORMAT).parse(val);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        setFilterValue(d);
    }

    public void setFilterValue(Date value) {
        this.mValue = value;
        setSummary(getValue());
    }

    public String getValue() {
        String value = "";
        if (mValue != null) {
            value = DateFormat.format(DATE_FORMAT, mValue).toString();
        }
        return value;
    }

    /**
     * A null date falls back to now. Date.getYear counts from 1900, hence the +1900; getMonth is
     * zero-based, which is what DatePickerDialog expects, so it passes through unchanged.
     */
    private void showDatePickDailog(Date date) {
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        int year = date.getYear() + 1900;
        int month = date.getMonth();
        int day = date.getDate();
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new FilterDateSetListener(this), year, month, day);
        dialog.show();
    }

    /**
     * Keeps the date only as its formatted day, so a restore yields midnight of that day in the
     * default time zone.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new FilterDateSavedStateCreator();

        String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState myState = new SavedState(superState);
        myState.value = getValue();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked; anything else, including null, goes to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setFilterValue(myState.value);
    }
}
