/*
 * Answers reference-value lookups for the serial card by passing the reference type code and key
 * to the page session's buildUrl.
 */
package com.welritor.erp.library.ui.bill.serial;

import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;

class QuoteObserver implements INodeQuoteObserver {
    final SerialInputPage page;

    QuoteObserver(SerialInputPage page) {
        this.page = page;
    }

    @Override
    public String getContextQuoteColumnValue(String refTypeCode, String refTypeKey) {
        return page.session.buildUrl(refTypeCode, refTypeKey);
    }
}
