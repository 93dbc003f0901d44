/*
 * Supplies quote values to a data-select template by asking the owning BillCardInput to build a
 * bundle for the requested columns with its own quote observer.
 */
package com.welritor.erp.library.ui.input.actions;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;

class QuoteValueCallback implements ERPDataSelectTemplate.QuoteProvider {
    final BillCardInput owner;

    QuoteValueCallback(BillCardInput billCardInput) {
        owner = billCardInput;
    }

    @Override
    public Bundle onCreateQuoteValue(String[] columns) {
        return owner.createQuoteBundle(columns, owner.quoteObserver);
    }
}
