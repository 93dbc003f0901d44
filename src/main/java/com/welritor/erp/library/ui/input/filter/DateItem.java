/*
 * Filter item for a single date kept as yyyy-MM-dd text. bindSource seeds it with the current
 * date, and setDate and onUpdateValue replace the text. getValue4 parses the text back into a
 * Calendar, and toFilterValue sends it as type 0.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.erp.pages.MarkerPage;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateItem extends BaseFilter2<FilterField2, String> implements MarkerPage {

    /**
     * Per-item formatter. The same pattern formats in setDate and parses in getValue4, so text
     * stored through other paths must match it to parse.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String dateText;

    @Override
    public void showSelector(Context context, String pageName, String processor, String processorFun, String param, HashMap<String, String> fieldCommand, ValueChangeListener listener) {

    }

    public void bindSource(FilterField2 fieldSource) {
        super.bindSource(fieldSource);
        // Seeds the text with today's date in the same pattern, overwriting whatever
        // super.bindSource left.
        dateText = dateFormat.format(Calendar.getInstance().getTime());
    }

    public void setDate(Date date) {
        setDateText(dateFormat.format(date));
    }

    public void setDateText(String value) {
        this.dateText = value;
    }

    @Override
    public KeywordIndex getValidator() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int getInputType() {
        return 104;
    }

    @Override
    public void onUpdateValue(Bundle bundle) {
        // RESULT_VALUE is stored as given, with no format check; a missing entry sets the text to
        // null.
        if (bundle != null && bundle.size() > 0) {
            String value = bundle.getString("RESULT_VALUE");
            setDateText(value);
        }
    }

    @Override
    public CharSequence getDisplayText() {
        return dateText;
    }

    /**
     * Returns null for empty text or text that does not parse with the yyyy-MM-dd pattern.
     * Otherwise it returns a Calendar set to that day at midnight.
     */
    @Override
    public Calendar getValue4() {
        if (!TextUtils.isEmpty(dateText)) {
            try {
                Date date = dateFormat.parse(dateText);
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException ignore) {

            }

        }
        return null;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getName().toString();
        // KeyFilter.toFilterField turns type 0 into operator "2".
        filterValue.type = 0;
        filterValue.value = new String[]{dateText};
        return filterValue;
    }
}
