/*
 * Receives the detail model's load outcome; errorMsg is null when hasError is false.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.component.protocol.ProtocolListener;

public interface BillFormDetailModelListener extends ProtocolListener {
    void onDataChanged(BillFormDetailModel model, boolean hasError, String errorMsg);
}
