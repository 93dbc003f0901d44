/*
 * Callback a card fires when its input is complete, with an optional extra-data bundle.
 */
package com.welritor.erp.library.ui.card.input;

import android.os.Bundle;

import com.welritor.erp.library.ui.card.CardPreference;

public interface CardInputObserver {

    /**
     * Cards in this document pass null, except for data-select cards, which pass the selected
     * row's extra columns.
     */
    void completed(CardPreference preference, Bundle bundle);

}
