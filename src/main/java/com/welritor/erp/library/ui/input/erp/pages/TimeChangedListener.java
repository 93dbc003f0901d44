/*
 * Forwards every picker change to TimePage.setTime, which stores the hour, minute and second and
 * updates the label.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import com.welritor.android.ui.Components.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    final TimePage page;

    TimeChangedListener(TimePage page) {
        this.page = page;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second) {
        page.setTime(hourOfDay, minute, second);
    }
}
