/*
 * Starts a search from the fragment's query box. It strips curly braces from the text first, and
 * shows a toast instead when the box is empty.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.helper.MessageUtils;

class BillFilterClickListener implements View.OnClickListener {
    final BillBriefFragment fragment;

    BillFilterClickListener(BillBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String content = fragment.searchQuery.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // Braces are the markers BillFormatter.buildHighlightedRows wraps around a keyword for
            // AppUtils2.highlightBraces; e.g. "a{b}" becomes "ab".
            content = content.replace("{", "").replace("}", "");
            fragment.search(content);
        } else {
            MessageUtils.showToast(fragment.getActivity(), "筛选条件不能为空");
        }
    }
}
