/*
 * Contract for cards that bind to a CardInputItem and report completed input.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

public interface IInputCard {

    void addCardInputObserver(CardInputObserver item);

    void bindCardInputItem(CardInputItem item);
}
