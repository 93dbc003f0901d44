/*
 * Date-range selector for config type 1, built on the lookup list, that reads its begin and end
 * dates from sibling preferences keyed with "_begin" and "_end". The listener attached in the
 * constructor toggles those siblings. checkValueSafe validates the date pair, and getFilterValue
 * packs the selection and both dates into one value.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeFilterPreference extends FilterLookUpPreference {

    public DateRangeFilterPreference(Context context) {
        super(context);
        setOnPreferenceChangeListener(new DateRangeChangeListener(this));
    }

    /**
     * Relies on the sibling existing under the manager, which addPreferences ensures for parsed
     * range items.
     */
    private String getBeginDate() {
        FilterDatePreference pref = (FilterDatePreference) getCardPreferenceManager().findPreference(getKey() + "_begin");
        String beginDate = pref.getValue();
        return beginDate;
    }

    private String getEndDate() {
        FilterDatePreference pref = (FilterDatePreference) getCardPreferenceManager().findPreference(getKey() + "_end");
        String endDate = pref.getValue();
        return endDate;
    }

    @Override
    public void bindData(String data) {
        // With no configured data, falls back to a built-in list of six ranges valued 0 to 5, with
        // 0 as the first entry.
        if (TextUtils.isEmpty(data)) {
            data = "[0,自定义][1,今天][2,本周][3,本月][4,本年][5,全部]";
        }
        super.bindData(data);
    }

    @Override
    public int getFilterType() {
        return 1;
    }

    /**
     * Only the first entry (index 0, whose value is 0 in the default list) gets the date check.
     * Both dates are parsed as yyyy-MM-dd, and only when both parse is a begin date after the end
     * date rejected with a toast; an unparsable date passes. A value that is not in the list is
     * rejected as empty.
     */
    @Override
    public boolean checkValueSafe() {
        String value = getValue();
        int index = findIndexOfValue(value);
        boolean result = true;
        if (index >= 0) {
            switch (index) {
                case 0: {
                    String begin = getBeginDate();
                    String end = getEndDate();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    Date beginDate = null, endDate = null;
                    try {
                        beginDate = format.parse(begin);
                        endDate = format.parse(end);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    if (beginDate != null && endDate != null) {
                        if (beginDate.after(endDate)) {
                            result = false;
                            MessageUtils.showToast(getContext(), String.format("%s不符合，起始日期不能晚于结束日期", getTitle()));
                        }
                    }
                }
            }
        } else {
            result = false;
            MessageUtils.showToast(getContext(), String.format("%s不能为空", getTitle()));
        }
        return result;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getTitle().toString();
        filterValue.type = getFilterType();
        // The order is fixed: selected value, its display text, begin date, end date.
        filterValue.value = new String[]{
                getValue(), getEntry().toString(), getBeginDate(), getEndDate()
        };
        return filterValue;
    }
}
