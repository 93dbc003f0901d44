/*
 * A plain RecyclerView view holder that only wraps the given item view and adds no fields.
 */
package com.welritor.erp.library.ui.cells;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CellViewHolder extends RecyclerView.ViewHolder {

    public CellViewHolder(View itemView) {
        super(itemView);
    }
}
