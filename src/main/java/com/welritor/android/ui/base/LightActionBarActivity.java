package com.welritor.android.ui.base;

import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * Screen with a light action bar: light grey bar with dark title and grey icons.
 */
public class LightActionBarActivity extends BaseActionBarActivity {

    @Override
    protected void onSetupActionBar(ActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        // Set after super, so it replaces the back image that super set.
        actionBar.setBackButtonImage(R.drawable.ic_arrow_back_grey600_24dp);
        setActionBarColor(actionBar, 0xFFF0F0F0);
        setStatusBarColor(0xFF9E9E9E);
        actionBar.setItemsBackgroundColor(0x0f000000, false);
        actionBar.setTitleColor(0xFF212121);
        // Alpha 0x8A is about 54% black.
        actionBar.setSubtitleColor(0x8A000000);
    }
}
