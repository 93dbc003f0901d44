/*
 * Handles the bill configuration response for a BillBriefFragment. On a non-empty result it sets
 * the fragment's source code and reference config, applies the config and parses the card layout
 * into the adapter. Otherwise it shows an error toast.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.cells.ToastCell;

import java.util.HashMap;

class BillBriefLoadCallback implements ErpApiClient.Callback2 {
    final BillBriefFragment fragment;

    BillBriefLoadCallback(BillBriefFragment fragment) {
        this.fragment = fragment;
    }

    public void onConfigLoaded(HashMap<String, Object> result, Exception e) {
        boolean done;
        if (e == null && result != null && result.size() > 0) {
            fragment.dataSourceCode = result.get("Keyword").toString();
            String layout = result.get("CARDLAYOUT").toString();
            result.get("BILLMARK").toString();
            result.get("RELATION_SOURCECODE").toString();
            String sourceKey = result.get("RELATION_SOURCEKEY").toString();
            fragment.briefConfig = BillNodeHelper.parseReference(sourceKey);
            fragment.applyConfig(result);
            fragment.adapter.parseRows(layout);
            done = true;
        } else {
            ToastCell.show(fragment.getActivity(), "未能加载单据配置");
            done = false;
        }
        // Completion is reported in both branches, so the fragment always learns whether loading
        // succeeded or failed.
        fragment.notifyConfigCompleted(done);
    }

    @Override
    public void run(Object result, Exception e) {
        onConfigLoaded((HashMap) result, e);
    }
}
