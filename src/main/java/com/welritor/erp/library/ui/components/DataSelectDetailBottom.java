/*
 * A horizontal bar that is always exactly 40dp tall and implements Checkable, holding a check icon
 * followed by a one-line status label. setChecked stores the state, switches the label between two
 * texts and re-tints the icon; toggle inverts the state through setChecked. The label stays empty
 * until setChecked is first called, because initViews sets no text.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

public class DataSelectDetailBottom extends LinearLayout implements Checkable {

    private boolean checked = false;
    private TextView stateText;
    private ImageView checkIcon;

    public DataSelectDetailBottom(Context context) {
        super(context);
        initViews(context);
    }

    public DataSelectDetailBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DataSelectDetailBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Grey filter when unchecked, amber when checked; it reads the checked field, so it must run
     * after that field changes.
     */
    private void updateIconTint() {
        if (!checked) {
            checkIcon.setColorFilter(0xffd9d9d9);
        } else {
            checkIcon.setColorFilter(0xfff9a825);
        }
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(AndroidUtilities.dp(16f), 0, AndroidUtilities.dp(16f), 0);


        checkIcon = new ImageView(context);
        checkIcon.setScaleType(ImageView.ScaleType.CENTER);
        checkIcon.setImageResource(Drawables.ic_check_circle_grey600_24dp);
        addView(checkIcon, LayoutHelper.createLinear(24, 24, 8, 0, 8, 0));
        // Applies the initial unchecked tint; it must come after checkIcon is created or it would
        // use a null view.
        updateIconTint();


        stateText = new TextView(context);
        stateText.setTextColor(0xff212121);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        stateText.setLines(1);
        stateText.setMaxLines(1);
        stateText.setSingleLine(true);
        stateText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(stateText, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 8, 0, 8, 0));

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height request and always measures exactly 40dp tall, keeping the
        // width spec as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40.0F), MeasureSpec.EXACTLY));
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // Updates the text before the tint so label and icon change together on every call,
        // including a call with the current state.
        stateText.setText(checked ? "已选择" : "未选择");
        updateIconTint();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }


}
