/*
 * Protocol type for the detail model, holding its loader id constant.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.component.protocol.Protocol;

public interface BillFormDetailModelProcotol extends Protocol {

    int ID_LOADER_GETDATA = 0x65;

}
