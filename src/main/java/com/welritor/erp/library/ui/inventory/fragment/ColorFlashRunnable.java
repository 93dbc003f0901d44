/*
 * Each run flips a view's background between two colors, keeping the current color and a blink
 * counter on the shared InventoryInputFragment so that successive runs alternate.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class ColorFlashRunnable implements Runnable {
    final InventoryInputFragment fragment;
    final int firstColor;
    final int secondColor;
    final View view;

    ColorFlashRunnable(InventoryInputFragment fragment, int firstColor, int secondColor, View view) {
        this.fragment = fragment;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.view = view;
    }

    @Override
    public void run() {
        // If currentColor matches neither color, the next color set is firstColor.
        fragment.currentColor = fragment.currentColor == firstColor
                ? secondColor
                : firstColor;
        view.setBackgroundColor(fragment.currentColor);

        // fragment.blink is called again only while blinkCount is 0 or 1. The count rises after
        // the check, so from 2 upward the chain ends here.
        if (fragment.blinkCount <= 1) {
            fragment.blink(view, firstColor, secondColor);
        }
        fragment.blinkCount++;
    }
}
