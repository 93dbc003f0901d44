package com.welritor.android.ui.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the rows of a list: padding on the left, right and below each row, and above the first.
 */
public class PaddingDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingDividerItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view the RecyclerView holds no holder for counts as not first.
        RecyclerView.ViewHolder holder = parent.findContainingViewHolder(view);
        // While adapter changes are pending the position is NO_POSITION, and the row then gets no
        // top padding.
        boolean first = holder != null && holder.getAdapterPosition() == 0;
        // Only the first row gets top padding, so the gap between rows is one padding, not two.
        outRect.set(padding, first ? padding : 0, padding, padding);
    }
}
