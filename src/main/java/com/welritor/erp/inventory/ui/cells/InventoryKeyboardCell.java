/*
 * Stacks an empty spacer above a keypad from Keypad.create and splits the height between them by
 * layout weight. The keypad always has weight 1. The spacer's weight comes from
 * DiscountCalculator.calcRatio, first for 0 at construction and then for each value passed to
 * setValue.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.util.DiscountCalculator;
import com.welritor.erp.inventory.common.keypad.Keypad;

public class InventoryKeyboardCell extends LinearLayout {
    private TextView emptyView;

    public InventoryKeyboardCell(Context context) {
        super(context);
        initView(context);
    }

    public InventoryKeyboardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InventoryKeyboardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF0F0F0);

        float ratioDef = DiscountCalculator.calcRatio(context, 0);

        emptyView = new TextView(context);
        // Both children have height 0, so the weights alone divide the space. For example, a
        // spacer ratio of 0.5 against the keypad's 1 gives the spacer 0.5/1.5, one third of the
        // height.
        addView(emptyView, LayoutHelper.createLinear(-1, 0, ratioDef));

        LinearLayout linearLayout = Keypad.create(context, null);
        linearLayout.setBackgroundColor(Color.WHITE);
        addView(linearLayout, LayoutHelper.createLinear(-1, 0, 1.0f));
    }

    /**
     * Keeps the spacer's existing layout params and changes only the weight, then applies them
     * again so the new split shows on the next layout.
     */
    public void setValue(int value) {
        float ratioNumber = DiscountCalculator.calcRatio(getContext(), value);
        LayoutParams layoutParams = (LayoutParams) emptyView.getLayoutParams();
        layoutParams.weight = ratioNumber;
        emptyView.setLayoutParams(layoutParams);
        emptyView.requestLayout();
    }
}
