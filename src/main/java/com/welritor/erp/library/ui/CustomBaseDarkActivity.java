/*
 * Gives every subclass screen a request tag and a styled action bar. onCreate takes a class GUID
 * from XConnectionManager after the base setup has run, and onDestroy cancels that GUID's requests
 * before the base teardown. onSetupActionBar calls isERPTheme once per setup, so a subclass picks
 * its palette by overriding that method. The title, subtitle and overlay setters repaint the text
 * white each time, and they do nothing when no action bar is given.
 */
package com.welritor.erp.library.ui;

import android.os.Bundle;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;

/**
 * Base of the library's screens: a dark action bar in the ERP theme colours (or the app's own
 * theme colours when isERPTheme is false), white title and icons, back button as item id -1.
 * Requests sent with classGuid are cancelled when the screen is destroyed.
 */
public class CustomBaseDarkActivity extends BaseActionBarActivity {

    /**
     * This is valid only after onCreate. Subclasses pass it when sending, so their requests end
     * with the screen.
     */
    protected int classGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    protected void onDestroy() {
        // The screen's requests are cancelled before the base teardown, so none of them finish
        // after destruction.
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
        super.onDestroy();
    }

    protected boolean isERPTheme() {
        return true;
    }

    @Override
    protected void onSetupActionBar(ActionBar actionBar) {
        actionBar.setBackButtonImage(Drawables.ic_arrow_back_white_24dp);
        // This is ARGB white at alpha 0x20, about 12% opacity, which gives a light tint over the
        // dark bar.
        actionBar.setItemsBackgroundColor(0x20ffffff, false);
        boolean erpTheme = isERPTheme();
        // The colours are looked up from resources on each setup. The palette depends only on the
        // value isERPTheme returns.
        setActionBarColor(actionBar, getResources().getColor(erpTheme ? ColorResources.erp_theme_primary : ColorResources.theme_primary));
        setStatusBarColor(getResources().getColor(erpTheme ? ColorResources.erp_theme_primary_dark : ColorResources.theme_primary_dark));
        needActionBarDivider(actionBar, true);
        actionBar.setActionBarMenuOnItemClick(new DarkActivityBackListener(this));
    }

    @Override
    protected void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setTitleColor(0xffffffff);
        }
    }

    @Override
    protected void setActionBarSubTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setSubtitle(title);
            // Alpha 0xb3 is about 70% white, which keeps the subtitle dimmer than the fully opaque
            // title.
            actionBar.setSubtitleColor(0xb3ffffff);
        }
    }

    @Override
    protected void setActionBarTitleOverlayText(ActionBar actionBar, String text) {
        if (actionBar != null) {
            actionBar.setTitleOverlayText(text);
            // The overlay text also resets the title colour to white, the same as
            // setActionBarTitle.
            actionBar.setTitleColor(0xffffffff);
        }
    }
}
