/*
 * Builds a clickable menu tile of fixed height, with an icon centred at the top and a one-line
 * name along the bottom. setTextAndIcon fills both.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class InventoryMenuCell extends FrameLayout {
    private ImageView iconView;
    private TextView nameView;

    public InventoryMenuCell(Context context) {
        super(context);
        this.setClickable(true);
        setBackgroundResource(2131231298);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(64, 64, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 8, 16, 8));
        nameView = new TextView(context);
        nameView.setTextColor(0xFF212121);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        nameView.setLines(1);
        nameView.setMaxLines(1);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        // The name spans the tile width minus its side margins. It is held to one line with an end
        // ellipsis, so long names do not wrap up into the icon.
        addView(nameView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 16, 0, 16, 16));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to 128 through AndroidUtilities.dp with an EXACTLY spec, whatever the
        // parent offers; width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(128), View.MeasureSpec.EXACTLY));
    }

    /**
     * resId must be a drawable resource id; it and the text replace whatever the tile showed
     * before.
     */
    public void setTextAndIcon(String text, int resId) {
        nameView.setText(text);
        iconView.setImageResource(resId);
    }
}
