package com.welritor.erp.library.ui;

import android.support.v4.app.Fragment;

/**
 * Fragment with a pull-to-refresh list (BaseListFragmentRefreshListener asks it to load again).
 */
public abstract class BaseListFragment extends Fragment {

    /**
     * Called to load the list's data again on pull-to-refresh.
     */
    protected abstract void refreshData();
}
