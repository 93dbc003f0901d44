/*
 * Answers a data-select card's request for quote values by letting the node preference build a
 * Bundle for the given column names, such as those from QuoteUtils.setupQuoteColumns.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;

import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class NodeQuoteValueObserver implements CardInputDataSelectPreference.DataSelectQuoteObserver {
    final CardEditNodePreference nodePreference;

    NodeQuoteValueObserver(CardEditNodePreference nodePreference) {
        this.nodePreference = nodePreference;
    }

    @Override
    public Bundle onCreateQuoteValue(String[] quoteColumns) {
        return nodePreference.setupQuoteColumnValue(quoteColumns);
    }
}
