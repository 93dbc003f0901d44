/*
 * Abstract InputAdapter that leaves view-holder creation to the parent class.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.view.ViewGroup;

import com.welritor.erp.library.ui.input.adapters.InputAdapter;
import com.welritor.erp.library.ui.input.adapters.ItemViewHolder;

public abstract class CellAdapter extends InputAdapter {

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

}
