package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * A click on a Panel's handle opens the panel when closed and closes it when open.
 */
class HandleClickListener implements View.OnClickListener {
    final Panel panel;

    HandleClickListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.attachedToFrame) {
            // Raised first so that, inside a frame, the sliding content is drawn above its
            // siblings.
            panel.bringToFront();
        }
        if (panel.open()) {
            panel.post(panel.flingRunnable);
        }
    }
}
