/*
 * Shows a single section title in a frame whose height is always AndroidUtilities.dp(38), whatever
 * the parent allows. All three constructors call initViews, so the cell works both when built in
 * code and when inflated from a layout file.
 */
package com.welritor.erp.library.ui.input.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

public class HeaderCell extends FrameLayout {

    private TextView titleView;

    public HeaderCell(Context context) {
        super(context);
        initViews();
    }

    public HeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff3e90cf);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(titleView);
        // addView without params gives the child default FrameLayout.LayoutParams, so this cast
        // holds; the fields are then overwritten and applied again.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = AndroidUtilities.dp(17);
        layoutParams.rightMargin = AndroidUtilities.dp(17);
        // With a match-parent height, the top margin pushes the text down inside the fixed-height
        // frame. The text is then centred vertically in the space below that margin.
        layoutParams.topMargin = AndroidUtilities.dp(15);
        layoutParams.gravity = Gravity.LEFT;
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(38), MeasureSpec.EXACTLY));
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
