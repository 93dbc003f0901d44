/*
 * Builds a row of three NumberPicker wheels for hours 0–23, minutes 0–59 and seconds 0–59, each
 * shown as two digits. A change on any wheel reports the current values of all three to one shared
 * listener. init sets the starting time before it stores the listener, so the listener does not
 * receive those starting values.
 */
package com.welritor.android.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a time of day to the second with three wheels: hours, minutes, seconds.
 */
public class TimePicker extends LinearLayout {

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private OnTimeChangedListener listener;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addPicker(context, 23);
        minutePicker = addPicker(context, 59);
        secondPicker = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Zero-pads to two digits, so 7 shows as 07.
                return String.format("%02d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // Reads all three wheels instead of using newVal, so the listener always
                    // receives a complete time.
                    listener.onTimeChanged(TimePicker.this, hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
                }
            }
        });
        // Margins of dp(8) on the left and right keep the wheels apart.
        addView(picker, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 8, 0, 8, 0));
        return picker;
    }

    public void init(int hourOfDay, int minute, int second, OnTimeChangedListener listener) {
        // The values are set while the listener is still unchanged, before the new one is stored.
        updateTime(hourOfDay, minute, second);
        this.listener = listener;
    }

    /**
     * Sets the wheels without notifying the listener.
     */
    public void updateTime(int hourOfDay, int minute, int second) {
        hourPicker.setValue(hourOfDay);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }
}
