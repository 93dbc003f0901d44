/*
 * Toggles a view's background between two colours, keeping the current colour in the fragment's
 * highlightColor and counting runs in its clickState.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class BlinkColorRunnable implements Runnable {
    final int startColor;
    final int endColor;
    final View view;
    final InventoryAgainFragment fragment;

    BlinkColorRunnable(InventoryAgainFragment fragment, int startColor, int endColor, View view) {
        this.fragment = fragment;
        this.startColor = startColor;
        this.endColor = endColor;
        this.view = view;
    }

    @Override
    public void run() {
        // Swap the background between the two colours and schedule another swap while clickState is at most 1
        fragment.highlightColor = fragment.highlightColor == startColor ? endColor : startColor;
        view.setBackgroundColor(fragment.highlightColor);
        if (fragment.clickState <= 1) {
            fragment.highlightDelayed(view, startColor, endColor);
        }
        // The count rises after the check, so a run that sees 0 or 1 asks for another run, and a
        // run that sees 2 or more stops the blinking.
        fragment.clickState++;
    }
}
