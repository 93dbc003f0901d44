/*
 * Minimal view holder that adds nothing beyond wrapping the cell view built by InputAdapter.
 */
package com.welritor.erp.library.ui.input.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
