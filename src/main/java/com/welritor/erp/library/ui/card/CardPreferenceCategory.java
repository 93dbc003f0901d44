package com.welritor.erp.library.ui.card;

import android.content.Context;

/**
 * A titled section of cards, like android.preference.PreferenceCategory; its row is a header and
 * is not clickable.
 */
public class CardPreferenceCategory extends CardPreferenceGroup {

    public CardPreferenceCategory(Context context) {
        super(context);
    }

    /**
     * This override is empty, so neither onClick nor the click listener ever runs for a header.
     */
    @Override
    void performClick() {
    }
}
