/*
 * Click handler that runs a filtered search using the text in the query box.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.helper.MessageUtils;

class BillBriefCardFilterListener implements View.OnClickListener {
    final BillBriefCardFragment fragment;

    BillBriefCardFilterListener(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onClick(View view) {
        String query = fragment.searchQuery.getText().toString();
        // An empty query is rejected with a toast and no search runs. Clearing the search goes
        // through the clear listener, which searches with an empty string.
        if (TextUtils.isEmpty(query)) {
            MessageUtils.showToast(fragment.getActivity(), "筛选条件不能为空");
        } else {
            // Curly braces are stripped before searching, so "{abc}" becomes "abc". All other
            // characters pass through unchanged.
            String queryCgd = query.replace("{", "");
            queryCgd = queryCgd.replace("}", "");
            fragment.search(queryCgd);
        }
    }
}
