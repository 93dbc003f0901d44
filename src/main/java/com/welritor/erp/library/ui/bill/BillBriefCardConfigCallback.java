/*
 * Callback for the brief-card configuration request. A non-empty map with no error sets the
 * fragment's data-source code and brief config, applies the map, and parses the card layout into
 * adapter rows. Any error, null map or empty map shows a load-failure toast instead. On both paths
 * the fragment is then told whether configuration succeeded.
 */
package com.welritor.erp.library.ui.bill;

import java.util.HashMap;

import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.cells.ToastCell;

class BillBriefCardConfigCallback implements ErpApiClient.Callback2<HashMap> {

    final BillBriefCardFragment fragment;

    BillBriefCardConfigCallback(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    public void handleConfigResult(HashMap<String, Object> hashMap, Exception e) {
        boolean isSuccessful = false;
        if (e == null && hashMap != null && hashMap.size() > 0) {
            // Each key read here must be present, since toString is called directly on every
            // lookup result.
            fragment.dataSourceCode = hashMap.get("Keyword").toString();
            String cardLayout = hashMap.get("CARDLAYOUT").toString();
            hashMap.get("BILLMARK").toString();
            hashMap.get("RELATION_SOURCECODE").toString();
            String relationSourceKey = hashMap.get("RELATION_SOURCEKEY").toString();
            // The RELATION_SOURCEKEY reference is parsed into briefConfig before applyConfig and
            // parseRows run, so both can see it.
            fragment.briefConfig = BillNodeHelper.parseReference(relationSourceKey);
            fragment.applyConfig(hashMap);
            fragment.adapter.parseRows(cardLayout);
            isSuccessful = true;
        } else {
            ToastCell.show(fragment.getActivity(), "未能加载单据配置");
        }
        // Called on success and failure alike, so the fragment always learns how configuration
        // ended.
        fragment.notifyConfigCompleted(isSuccessful);
    }

    @Override
    public void run(HashMap hashMap, Exception e) {
        handleConfigResult(hashMap, e);
    }
}
