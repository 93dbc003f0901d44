/*
 * Builds a vertical settings row: a title, a caption with a bold value readout, a SeekBar, and the
 * minimum and maximum printed under its two ends. setValue fills the labels, restores the bar
 * position and the shown height from SettingStore, and attaches an InventorySeekBarListener. That
 * listener maps progress into the min..max range, rewrites cutView and forwards values to the
 * Delegate given to setDelegate. The listener is created only in setValue, so nothing is reported
 * before setValue has run.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.settings.SettingStore;

public class InventorySeekBarCell extends LinearLayout {
    private TextView titleView;
    private SeekBar seekBar;
    private TextView startView;
    private TextView endView;
    /**
     * Left package-private, like delegate, so InventorySeekBarListener can rewrite the readout and
     * call back on each progress change.
     */
    TextView cutView;
    Delegate delegate;
    private Context mContext;

    public InventorySeekBarCell(Context context) {
        super(context);
        initView(context);
    }

    public InventorySeekBarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InventorySeekBarCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext=context;
        this.setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setPadding(0,AndroidUtilities.dp(4),0,AndroidUtilities.dp(4));
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 10, 16, 0));

        LinearLayout titleContainer=new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL,0,10,0,10));
        TextView currentAccuracy = new TextView(context);
        currentAccuracy.setText("当前高度:");
        currentAccuracy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        currentAccuracy.setTextColor(0xff333333);
        currentAccuracy.setSingleLine(true);
        titleContainer.addView(currentAccuracy,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT,LayoutHelper.WRAP_CONTENT,Gravity.CENTER));

        cutView = new TextView(context);
        cutView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        cutView.setSingleLine();
        cutView.setTextColor(Color.rgb(0, 161,229));
        cutView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleContainer.addView(cutView,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT,LayoutHelper.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL,8,0,8,0));

        seekBar = new SeekBar(context);
        addView(seekBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 10, 8, 0));


        // A FrameLayout lets startView hold the left edge and endView the right edge
        // independently, so each sits under one end of the bar.
        FrameLayout textContainer = new FrameLayout(context);
        addView(textContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 4, 16, 4));

        startView = new TextView(context);
        startView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        startView.setTextColor(0xff959595);
        startView.setSingleLine();
        startView.setEllipsize(TextUtils.TruncateAt.END);
        startView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textContainer.addView(startView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT));

        endView = new TextView(context);
        endView.setTextColor(0xff959595);
        endView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        endView.setSingleLine();
        endView.setEllipsize(TextUtils.TruncateAt.END);
        endView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textContainer.addView(endView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * min and max only set the end labels and the listener's mapping; the bar's position comes
     * from SettingStore, not from these bounds.
     */
    public void setValue(String label,int min, int max) {

        titleView.setText(label);
        startView.setText(String.valueOf(min));
        endView.setText(String.valueOf(max));

        seekBar.setEnabled(true);
        // Progress is kept as a percentage. The listener computes min + progress * (max - min) /
        // 100, so min 200, max 600 and progress 25 give 200 + 25 * 400 / 100 = 300.
        seekBar.setMax(100);
        int progress = SettingStore.getPdKeyboardProgress(mContext);
        seekBar.setProgress(progress);
        //计算实际高度
        int realHeight = SettingStore.getPdUsePhysicalKeyboardHeight(mContext);
        // Written after setProgress, so the readout shows the stored height even if a listener
        // from an earlier setValue reacted to the restored progress.
        cutView.setText(String.valueOf(realHeight));
        // Attached last, so the restored progress does not pass through this new listener; a later
        // setValue replaces it with one built from the new bounds.
        seekBar.setOnSeekBarChangeListener(new InventorySeekBarListener(this,min,max-min));
    }

    /**
     * onChangeSeekBarProgress gets the mapped value on every change; onStopChangeSeekBarProgress
     * gets the raw 0–100 progress first and the mapped value second when a drag ends.
     */
    public interface Delegate {
        void onChangeSeekBarProgress(int progress);

        void onStopChangeSeekBarProgress(int progress, int realProgress);
    }
}
