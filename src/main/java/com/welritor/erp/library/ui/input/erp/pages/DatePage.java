/*
 * Edits a date field with a DatePicker. attachPage loads the host's Calendar into the picker, or
 * the current date when the host has none. The Next button formats the picked date and returns it
 * through onGoBack.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.input.actions.CardInputView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Page for picking a date; the host's Calendar (getValue4) is the start and "yyyy-MM-dd" the
 * result.
 */
public class DatePage extends InputPage2<MarkerPage> {
    /**
     * Created once in the constructor and reused each time the page is attached to a field.
     */
    private DatePicker datePicker;

    public DatePage(Context context, String keyName, CardInputView cardInputView) {
        super(context, keyName, cardInputView);
        setBackgroundColor(0xFFFFFFFF);
        datePicker = new DatePicker(context);
        addView(datePicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 8, 8, 8));
    }

    @Override
    public String getHeaderName() {
        return host.getName().toString();
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public boolean needNextButton() {
        return true;
    }

    @Override
    public void attachPage(InputField field, Bundle params) {
        super.attachPage(field, params);
        // This line needs host, which super.attachPage has just set.
        Calendar calendar = host.getValue4();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNextPressed() {
        // DatePicker months count from 0, so 1 is added: month index 0 becomes "01". Locale.US
        // keeps the digits ASCII, and %04d pads the year to four places.
        onGoBack(buildResultBundle(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth())));
    }
}
