/*
 * Opens a detail screen for the row behind a tapped card. It passes the fragment's title and the
 * row's node items under the "title" and "items" keys, and ignores taps on tip positions.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.extend.view.CardViewListener;
import com.welritor.erp.library.ui.phone.BillFormDetailNodeActivity;

import java.util.ArrayList;

class CardClickListener implements CardViewListener {
    final BillDetailContentWithAmountFragment fragment;

    CardClickListener(BillDetailContentWithAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardViewClicked(int position) {
        if (!fragment.adapter.isTipPosition(position)) {
            // Card positions include tip cards, so the position is mapped to a data row first. An
            // out-of-range row yields an empty item list.
            position = fragment.adapter.toDataIndex(position);
            ArrayList<BillNodeItem> items = BillNodeHelper.createRowItems(fragment.adapter.getData(), position);

            Bundle args = new Bundle();
            args.putString("title", fragment.title);
            args.putParcelableArrayList("items", items);
            Intent intent = new Intent(fragment.getActivity(), BillFormDetailNodeActivity.class);
            intent.putExtras(args);
            fragment.startActivity(intent);
        }
    }
}
