/*
 * Light-themed action bar setup. It uses a grey back arrow, a light bar color, a grey status bar
 * and dark title text, and routes menu clicks to LightActivityBackListener.
 */
package com.welritor.erp.library.ui;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.Drawables;

public class CustomBaseLightActivity extends CustomBaseDarkActivity {

    @Override
    protected void onSetupActionBar(ActionBar actionBar) {
        actionBar.setAllowOverlayTitle(true);

        int arrowId = Drawables.ic_arrow_back_grey600_24dp;
        actionBar.setBackButtonImage(arrowId);

        // needActionBarDivider is overridden as empty below, so this call has no effect in this
        // class.
        needActionBarDivider(actionBar, true);
        setActionBarColor(actionBar, 0xFFF0F0F0);
        setStatusBarColor(0xFF9E9E9E);

        actionBar.setActionBarMenuOnItemClick(new LightActivityBackListener(this));
    }

    /**
     * The body is empty, so requests for a divider from the base class are dropped for light
     * activities.
     */
    @Override
    protected void needActionBarDivider(ActionBar actionBar, boolean enable) {

    }

    @Override
    protected void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        // The title color is set again on every call so that the dark text survives a title
        // change. The null check makes a missing action bar a no-op.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setTitleColor(0xFF212121);
        }
    }

    @Override
    protected void setActionBarSubTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setSubtitle(title);
            actionBar.setSubtitleColor(0x8A000000);
        }
    }

    @Override
    protected void setActionBarTitleOverlayText(ActionBar actionBar, String text) {
        if (actionBar != null) {
            // Setting overlay text also resets the title color to the same dark value that
            // setActionBarTitle uses.
            actionBar.setTitleOverlayText(text);
            actionBar.setTitleColor(0xFF212121);
        }
    }

}
