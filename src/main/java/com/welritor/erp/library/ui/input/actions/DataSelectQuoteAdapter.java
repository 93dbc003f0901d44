/*
 * Gives data-select templates their quote values through the owner's createQuoteBundle, passing
 * the owner's observer for keys from other tables.
 */
package com.welritor.erp.library.ui.input.actions;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;

class DataSelectQuoteAdapter implements ERPDataSelectTemplate.QuoteProvider {
    final AbstractCardInput owner;

    DataSelectQuoteAdapter(AbstractCardInput owner) {
        this.owner = owner;
    }

    @Override
    public Bundle onCreateQuoteValue(String[] quoteKeys) {
        return owner.createQuoteBundle(quoteKeys, owner.quoteObserver);
    }
}
