/*
 * Lets the user pick a time of day with a TimePicker, echoing the choice as formatted text in a
 * label under it, with a hint line below. Each change goes through setTime, which keeps timeParts,
 * the picker and the label in step. Changes arrive from the picker through TimeChangedListener, or
 * from parseTime when attachPage loads the host's current value. onNextPressed formats timeParts
 * with the same formatter as the label and returns the result through onGoBack.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.TimePicker;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;
import com.welritor.erp.library.ui.input.actions.CardInputView;

public class TimePage extends InputPage2<TimeSettings> {
    private TimePicker timePicker;
    private TextView timeLabel;
    private TextView hintView;
    /**
     * Hour, minute and second, in that order; this is what onNextPressed reads.
     */
    private int[] timeParts = new int[3];

    public TimePage(Context context, String keyName, CardInputView cardInputView) {
        super(context, keyName, cardInputView);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 8, 8, 8));

        timePicker = new TimePicker(context);
        layout.addView(timePicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 16, 16, 16));
        timePicker.init(0, 0, 0, new TimeChangedListener(this));

        timeLabel = new TextView(context);
        timeLabel.setTextColor(0xFF212121);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        timeLabel.setLines(1);
        timeLabel.setMaxLines(1);
        timeLabel.setSingleLine(true);
        timeLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        layout.addView(timeLabel, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 0, 24, 16));

        // This runs only after timeLabel exists, since setTime writes the formatted time into it.
        setTime(0, 0, 0);

        hintView = new TextView(context);
        hintView.setTextColor(0xFF757575);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(hintView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 8, 24, 16));
    }

    /**
     * Package-visible so TimeChangedListener can route picker changes here. It stores the values
     * first, then moves the picker, then updates the label.
     */
    final void setTime(int hour, int minute, int second) {
        storeTime(hour, minute, second);
        timePicker.updateTime(hour, minute, second);
        showTime(hour, minute, second);
    }

    private void storeTime(int hour, int minute, int second) {
        timeParts[0] = hour;
        timeParts[1] = minute;
        timeParts[2] = second;
    }

    private void showTime(int hour, int minute, int second) {
        String timeString = DataSelectBubbleUtils.formatTime(hour, minute, second);
        timeLabel.setText(timeString);
    }

    /**
     * Accepts exactly three colon-separated fields; for example, "08:30:15" gives 8, 30 and 15.
     * Empty text or any other field count, such as "08:30", resets the time to 0, 0, 0.
     */
    private void parseTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] parts = time.split("\\:");
            if (parts != null && parts.length == 3) {
                setTime(DataSelectBubbleUtils.parseIntSafe(parts[0]),
                        DataSelectBubbleUtils.parseIntSafe(parts[1]),
                        DataSelectBubbleUtils.parseIntSafe(parts[2]));

                return;
            }
        }
        setTime(0, 0, 0);
    }

    @Override
    public void attachPage(InputField field, Bundle params) {
        super.attachPage(field, params);

        final CharSequence description = host.getDescription();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean showTitle = false, showTipView = false;
        if (host.isRequired()) {
            builder.append("*此项为必录项");
            builder.append(" ");
            showTipView = true;
        }
        showTitle |= showTipView;
        showTitle |= !TextUtils.isEmpty(description);
        if (showTitle) {
            builder.append(TextUtils.isEmpty(description) ? "" : description);
        }
        hintView.setText(builder);
        hintView.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // getValue4 is generic, so the host value is taken here as a String.
        String timeValue = host.getValue4();

        parseTime(timeValue);
    }

    @Override
    public void onShow() {

    }

    @Override
    protected void removeContent() {
    }

    @Override
    public void onNextPressed() {
        String value = DataSelectBubbleUtils.formatTime(timeParts[0], timeParts[1], timeParts[2]);
        onGoBack(buildResultBundle(value));
    }

}
