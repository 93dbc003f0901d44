package com.welritor.android.ui.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters of the screens.
 */
public abstract class BaseFragmentAdapter extends BaseAdapter {
}
