/*
 * Date picker dialog in three modes, chosen by constructor: year only, year and month, or full
 * date. The shorter modes hide inner picker views by position, and the title follows the shown
 * fields, updated on every date change.
 */
package com.welritor.erp.extend.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MyPickerDialog extends DatePickerDialog {
    // 2 = year only, 1 = year and month, 0 = full date
    final int type;

    public MyPickerDialog(Context context, OnDateSetListener callBack, int year) {
        super(context, callBack, year, 1, 1);
        type = 2;
        this.setTitle(year, 0, 0);
        DatePicker picker = this.getDatePicker();
        // Depends on the picker's inner view nesting; the first child's first child holds the
        // field views.
        ViewGroup group = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        // Hides the second and third field views, leaving only the first.
        group.getChildAt(1).setVisibility(View.GONE);
        group.getChildAt(2).setVisibility(View.GONE);
    }

    public MyPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
        super(context, callBack, year, monthOfYear, 1);
        type = 1;
        // The picker counts months from zero, so one is added for display, as in onDateChanged.
        this.setTitle(year, monthOfYear + 1, 1);
        DatePicker picker = this.getDatePicker();
        ViewGroup group = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        group.getChildAt(2).setVisibility(View.GONE);
    }

    public MyPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        type = 0;
        this.setTitle(year, monthOfYear + 1, dayOfMonth);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        this.setTitle(year, month + 1, day);
    }

    /**
     * The month arrives already one-based; day is ignored unless the type is 0, and month only
     * counts when the type is 1 or 0.
     */
    public void setTitle(int year, int month, int day) {
        String showTitle;
        if (type == 2) {
            showTitle = year + "年";
        } else if (type == 1) {
            showTitle = year + "年" + month + "月";
        } else {
            showTitle = year + "年" + month + "月" + day + "日";
        }
        this.setTitle(showTitle);
    }
}
