package com.welritor.erp.library.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.ViewIds;

/**
 * Base of the toolbar screens: the layout's toolbar_actionbar becomes the support action bar as
 * soon as the layout is set.
 */
public class BaseActivity extends AppCompatActivity {

    private Toolbar actionBarToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is looked up right after the layout is inflated, so subclasses find the
        // support action bar already set when setContentView returns.
        getActionBarToolbar();
    }

    /**
     * Finds and caches the toolbar. A layout without toolbar_actionbar gives null, leaves the
     * action bar untouched, and the lookup runs again on the next call.
     */
    protected Toolbar getActionBarToolbar() {
        if (actionBarToolbar == null) {
            actionBarToolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);
            if (actionBarToolbar != null) {
                setSupportActionBar(actionBarToolbar);
            }
        }
        return actionBarToolbar;
    }

    protected DrawerLayout getNavDrawerLayout() {
        return (DrawerLayout) findViewById(ViewIds.drawer_layout);
    }

    /**
     * Told by a list's ScrollListener how it moved; screens that hide their toolbar on scroll
     * override it.
     */
    protected void onScrolled(int dx, int dy) {
    }

    /**
     * Asked by a pull-to-refresh to load the screen's data again; screens with remote data
     * override it.
     */
    protected void requestDataRefresh() {
    }
}
