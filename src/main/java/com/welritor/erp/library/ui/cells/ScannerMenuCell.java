/*
 * A vertical icon-and-label menu item that tints both parts with one of two colors, depending on a
 * checked flag. Every setter stores its value and calls updateColors, so colors and checked state
 * can be set in any order and take effect at once. It is built only through the constructors that
 * take an AttributeSet, and it always measures to 100dp tall.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class ScannerMenuCell extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private boolean checked = false;
    /**
     * Color used while unchecked; it starts as opaque white in initViews.
     */
    private int defaultColor;
    /**
     * Color used while checked; both colors are ARGB ints, not resource ids.
     */
    private int highlightColor;

    public ScannerMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScannerMenuCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        defaultColor = 0xffffffff;
        highlightColor = 0xff2bafa3;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setColorFilter(defaultColor);
        addView(icon, LayoutHelper.createLinear(48, 48));
        label = new TextView(context);
        label.setTextColor(defaultColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        label.setLines(1);
        label.setMaxLines(1);
        label.setSingleLine(true);
        label.setGravity(Gravity.CENTER);
        addView(label, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 4, 8, 4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: the cell is always exactly 100dp high, for example
        // 200 px at a density of 2.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(100), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateColors();
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        updateColors();
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
        updateColors();
    }

    /**
     * The icon is tinted with setColorFilter and the label is recolored, so both parts always
     * share the color that checked selects.
     */
    private void updateColors() {
        if (this.checked) {
            icon.setColorFilter(highlightColor);
            label.setTextColor(highlightColor);
        } else {
            icon.setColorFilter(defaultColor);
            label.setTextColor(defaultColor);
        }
    }
}
