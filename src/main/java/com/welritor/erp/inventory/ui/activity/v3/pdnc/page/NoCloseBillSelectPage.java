/*
 * Overrides the two SyncConfigPage methods that define a no-close bill selection. createRequest
 * asks the CloudInventoryFacade method PDNCBillNoSelect for page 1 only, with INPUTINFO set to the
 * wildcard "*". getInventoryForm names the form FORM_NOCLOSE.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import android.content.Context;

import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.erp.inventory.ui.activity.v3.base.page.SyncConfigPage;
import com.welritor.erp.library.protocol.FacadeProtocol2;

import java.util.HashMap;

public class NoCloseBillSelectPage extends SyncConfigPage {
    public NoCloseBillSelectPage(Context context, int pageId, PageDelegate delegate, SyncConfigPage.SyncConfigListener listener) {
        super(context, pageId, delegate, listener);
    }

    @Override
    protected FacadeProtocol2 createRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("INPUTINFO", "*");
        params.put("PAGE", 1);
        return FacadeProtocol2.createDefault("CloudInventoryFacade", "PDNCBillNoSelect", params);
    }

    @Override
    protected String getInventoryForm() {
        return "FORM_NOCLOSE";
    }
}
