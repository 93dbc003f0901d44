package com.welritor.erp.library.ui.widget;

import android.widget.BaseAdapter;

/**
 * Rows of the list shown by RmDialogFragment.
 */
public abstract class ListDataAdapter extends BaseAdapter {
}
