package com.welritor.erp.library.ui;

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
        getActionBarToolbar();
    }

    protected Toolbar getActionBarToolbar() {
        if (actionBarToolbar == null) {
            actionBarToolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);
            if (actionBarToolbar != null) {
                setSupportActionBar(actionBarToolbar);
            }
        }
        return actionBarToolbar;
    }

    /**
     * Asked by a pull-to-refresh to load the screen's data again; screens with remote data
     * override it.
     */
    protected void requestDataRefresh() {
    }
}
