/*
 * Builds a vertical, centred error panel: an icon, a bold fixed title, a detail line and a
 * full-width retry button. Only the detail line changes after construction, through setValue.
 * Clicks on the retry text go to a RetryClickListener built with this cell, and callers can
 * register a Delegate that declares onClickRetryView.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

public class DeviceErrorInfoCell extends LinearLayout {

    private TextView errorInfoView;
    private TextView retryTextView;

    /**
     * Package-private rather than private, so classes in this package can read it directly. It
     * stays null until setDelegate is called.
     */
    Delegate delegate;

    /**
     * All three constructors end in initView, so the children exist whether the view is created in
     * code or from XML attributes.
     */
    public DeviceErrorInfoCell(Context context) {
        super(context);
        initView(context);
    }

    public DeviceErrorInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceErrorInfoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(2131231249);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, LayoutHelper.createLinear(92, 92, Gravity.CENTER_HORIZONTAL));

        TextView titleView = new TextView(context);
        titleView.setText("设备检测异常");
        titleView.setTextColor(0xFF2D3034);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        // Style 1 is the platform's bold style.
        titleView.setTypeface(Typeface.DEFAULT, 1);
        addView(titleView, LayoutHelper.createLinear(-2, -2, Gravity.CENTER_HORIZONTAL, 0, 15, 0, 0));

        errorInfoView = new TextView(context);
        errorInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        errorInfoView.setTextColor(0xFF363636);
        errorInfoView.setGravity(Gravity.CENTER);
        // Full width with side margins and centred text. The line stays empty until setValue is
        // called.
        addView(errorInfoView, LayoutHelper.createLinear(-1, -2, 16, 10, 16, 0));
        //重试按钮
        retryTextView = new TextView(context);
        retryTextView.setTextColor(0xFF757575);
        retryTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        retryTextView.setGravity(Gravity.CENTER);
        retryTextView.setSingleLine();
        retryTextView.setText("重试");
        retryTextView.setBackgroundResource(2131231400);
        // A fixed height of 48 at full width, with a background resource, lets the retry text
        // serve as a button.
        addView(retryTextView, LayoutHelper.createLinear(-1, 48, 16, 40, 16, 0));
        retryTextView.setOnClickListener(new RetryClickListener(this));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Prefixes the info with a fixed detail label, so "timeout" is shown as 详情:timeout.
     * String.format turns a null info into the text null.
     */
    public void setValue(String info) {
        errorInfoView.setText(String.format("详情:%s", info));
    }

    public interface Delegate {
        void onClickRetryView();
    }
}
