/*
 * Bill-number page for the handover count. It gives its SyncConfigPage base the PDJJBBillNoSelect
 * request and the FORM_JJB form code that the base asks for.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages;

import android.content.Context;

import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.erp.inventory.ui.activity.v3.base.page.SyncConfigPage;
import com.welritor.erp.library.protocol.FacadeProtocol2;

import java.util.HashMap;

public class BillNoPage extends SyncConfigPage {

    public BillNoPage(Context context, int pageId, PageDelegate pageDelegate, SyncConfigListener configListener) {
        super(context, pageId, pageDelegate, configListener);
    }

    @Override
    protected FacadeProtocol2 createRequest() {
        // Requests the first page with the wildcard input *, with no filter on bill numbers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("INPUTINFO", "*");
        map.put("PAGE", 1);

        FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "PDJJBBillNoSelect", map);
        return request;

    }

    @Override
    protected String getInventoryForm() {
        // Form code that tells the handover flow apart from other forms sharing SyncConfigPage.
        return "FORM_JJB";
    }
}
