/*
 * Ties a range selector to the two date items of a KeyFilter. Each change sets both dates from
 * BIChartDataBuilder.getReportDate and enables manual editing only when the range value is 0.
 * Nothing changes unless both date items are present, and both must be DateItem instances.
 */
package com.welritor.erp.library.ui.input.filter;

import com.welritor.erp.library.bi.BIChartDataBuilder;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

import java.util.Date;

class DateRangeListener implements IntegerListFilter.OnRangeChangeListener {

    final KeyFilter filter;

    DateRangeListener(KeyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onValueChanged(int value) {
        boolean enable = value == 0;
        Date startTime = BIChartDataBuilder.getReportDate(true, value);
        Date endTime = BIChartDataBuilder.getReportDate(false, value);
        InputField fromItem = filter.findItemByKey("[起始日期]");
        InputField toItem = filter.findItemByKey("[结束日期]");
        if (fromItem != null && toItem != null) {
            DateItem startTimeItem = ((DateItem) fromItem);
            startTimeItem.setEnable(enable);
            startTimeItem.setDate(startTime);
            DateItem endTimeItem = ((DateItem) toItem);
            endTimeItem.setEnable(enable);
            endTimeItem.setDate(endTime);
        }
    }
}
