/*
 * Load-more button handler for the preview adapter. With a listener set, it shows the holder's
 * progress view, hides the button with INVISIBLE so its space stays, and requests more data;
 * without a listener, nothing changes.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final BillPreviewAdapter this_adapter;
    final BillPreviewAdapter.MoreViewHolder viewHolder;

    ExpandClickListener(BillPreviewAdapter billPreviewAdapter, BillPreviewAdapter.MoreViewHolder moreViewHolder) {
        this_adapter = billPreviewAdapter;
        viewHolder = moreViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this_adapter.listener != null) {
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setVisibility(View.INVISIBLE);
            this_adapter.listener.onLoadMore();
        }
    }
}
