/*
 * A date card bound to a CardInputItem. Values pushed from the item are shown through
 * changeInputValue without echoing back. A date the user sets through setValue is written to the
 * item, and the card observer is then told that input is complete.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardDatePreference;

public class CardInputDatePreference extends CardDatePreference implements IInputCard {

    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;

    public CardInputDatePreference(Context context) {
        super(context);
    }

    final void changeInputValue(String value) {
        // This calls super.setValue so that item-driven updates skip the write-back and the
        // observer notification that the overriding setValue performs.
        super.setValue(value);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        mCardInputItem.addCardInputItemObserver(new CardInputDateObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setEnabled(mCardInputItem.isEnable);
        // This runs last, after the observer is registered and the title and enabled state are
        // set, so that the card shows the item's stored date.
        changeInputValue(mCardInputItem.getValue());
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // mCardInputItem must already be bound, because this line dereferences it without a check.
        mCardInputItem.changeValueFromCard(value);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
