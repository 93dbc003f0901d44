/*
 * Supplies quote values for a data-select template by passing the quoted strings to the owning
 * controller's buildResultExtras and returning its bundle.
 */
package com.welritor.erp.library.ui.input.actions;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;

class DataSelectQuoteListener implements ERPDataSelectTemplate.QuoteProvider {
    final CardInputController owner;

    DataSelectQuoteListener(CardInputController controller) {
        this.owner = controller;
    }

    @Override
    public Bundle onCreateQuoteValue(String[] quote) {
        return owner.buildResultExtras(quote);
    }
}
