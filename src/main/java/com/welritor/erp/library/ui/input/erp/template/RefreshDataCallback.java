/*
 * Callback for the RequestBuilder path of refreshData. It reads the reply as a JsonNode, takes its
 * text and deserialises that into an RCPDataTable. On success the RefreshDataDelegate gets the
 * table with the error flag cleared. If the request or the parsing fails, it gets a null table,
 * the error flag set and the exception message.
 */
package com.welritor.erp.library.ui.input.erp.template;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class RefreshDataCallback implements ERPDelegate {
    final ERPDataSelectTemplate template;
    final CardInputDataSelectPreference.RefreshDataDelegate delegate;

    RefreshDataCallback(ERPDataSelectTemplate template, CardInputDataSelectPreference.RefreshDataDelegate delegate) {
        this.template = template;
        this.delegate = delegate;
    }

    public void onResult(JsonNode tableJson, Exception e) {
        if (e == null) {
            try {
                // asText returns the node's text value, so the table must arrive as a JSON string
                // held inside the node.
                RCPDataTable tableData = RCPJsonUtils.toObjectForSpecial(tableJson.asText(), RCPDataTable.class);
                delegate.onRefreshCallback(tableData, false, null);
            } catch (Exception e1) {
                delegate.onRefreshCallback(null, true, e1.getMessage());
            }
        } else {
            delegate.onRefreshCallback(null, true, e.getMessage());
        }
    }

    @Override
    public void run(Object result, Exception e) {
        onResult((JsonNode) result, e);
    }
}
