/*
 * Restyles the base screen's bar with the theme colours and makes its title and subtitle white,
 * keeping the base back handling by calling super first.
 */
package com.welritor.android.ui.base;

import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * Screen with a dark action bar: theme-coloured bar with white title and icons.
 */
public class DarkActionBarActivity extends BaseActionBarActivity {

    @Override
    protected void onSetupActionBar(ActionBar actionBar) {
        // super sets the back image and the back-button listener; the colours below are applied on
        // top.
        super.onSetupActionBar(actionBar);
        setActionBarColor(actionBar, getResources().getColor(R.color.theme_primary));
        setStatusBarColor(getResources().getColor(R.color.theme_primary_dark));
        // The items background is white at alpha 0x20, about 13%.
        actionBar.setItemsBackgroundColor(0x20ffffff, false);
    }

    @Override
    protected void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            // The colour is set on every call, so the title stays white whatever was set before.
            actionBar.setTitleColor(0xffffffff);
        }
    }

    @Override
    protected void setActionBarSubTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setSubtitle(title);
            // Alpha 0xb3 is 179 of 255, about 70% white, which keeps the subtitle dimmer than the
            // title.
            actionBar.setSubtitleColor(0xb3ffffff);
        }
    }
}
