/*
 * Date template that reads the item's value as a yyyy-MM-dd string. getValue4 parses it into a
 * Calendar and returns null for an empty or unparsable string. getDisplayText shows the raw string
 * unchanged.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.text.TextUtils;

import com.welritor.erp.library.ui.input.erp.pages.MarkerPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateInputTemplate extends BaseInputTemplate implements MarkerPage {

    /**
     * SimpleDateFormat keeps state while parsing, so this per-instance formatter must not be used
     * from several threads at once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public Calendar getValue4() {
        String dateString = value.getValue();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                Date date = dateFormat.parse(dateString);

                Calendar calendar = Calendar.getInstance();
                // clear resets every field, and setTime then loads the full instant from the
                // parsed Date.
                calendar.clear();
                calendar.setTime(date);

                return calendar;
            } catch (ParseException ignore) {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getInputType() {
        return 104;
    }

    @Override
    public CharSequence getDisplayText() {
        return value == null ? "" : value.getValue();
    }

}
