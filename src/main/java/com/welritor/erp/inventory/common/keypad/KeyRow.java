/*
 * Lays out one horizontal row of keypad buttons, creating a NumberButton for each key.
 */
package com.welritor.erp.inventory.common.keypad;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;

public class KeyRow extends LinearLayout {
    public KeyRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

    }


    public void addKey(NumberKey key, NumberButton.Listener2 listener) {
        NumberButton keypad = new NumberButton(getContext(), listener);
        keypad.setNumber(key);
        // Width 0 with weight 1 splits the row evenly across however many keys are added.
        addView(keypad, LayoutHelper.createLinear(0, LayoutParams.MATCH_PARENT, 1f));
    }
}
