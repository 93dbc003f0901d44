package com.welritor.erp.library.ui;

/**
 * Screen with a pull-to-refresh list (BaseListActivityRefreshListener asks it to load again).
 */
public abstract class BaseListActivity extends CustomBaseDarkActivity {

    /**
     * Called to load the list's data again on pull-to-refresh.
     */
    protected abstract void refreshData();
}
