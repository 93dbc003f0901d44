package com.welritor.android.ui.Components;

import android.content.Context;

/**
 * On/off switch of the settings cells.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    /**
     * Measures and draws the switch anew, e.g. after its text changed.
     */
    public void resetLayout() {
        // Remeasure first, then redraw at the new size.
        requestLayout();
        invalidate();
    }
}
