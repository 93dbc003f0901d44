/*
 * A check box card that mirrors a CardInputItem whose value is the string "1" for checked and
 * anything else for unchecked. bindCardInputItem registers a CheckBoxItemObserver so that changes
 * made on the item reach the box. A tap that changes the box writes "1" or "0" back to the item
 * and notifies the card observer.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CheckBoxCardPreference;

public class CardInputCheckBoxPreference extends CheckBoxCardPreference implements IInputCard {

    /**
     * Bound item; set by bindCardInputItem, which must run before setChecked because setChecked
     * writes to it without a null check.
     */
    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;

    public CardInputCheckBoxPreference(Context context) {
        super(context);
    }

    final void changeInputValue(String value) {
        // This calls super.setChecked so that values pushed from the item do not write back to it
        // or notify the observer. For example, "1" checks the box, while "0", null or "true" clear
        // it.
        super.setChecked(TextUtils.equals("1", value));
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        mCardInputItem.addCardInputItemObserver(new CheckBoxItemObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setEnabled(mCardInputItem.isEnable);
        changeInputValue(mCardInputItem.getValue());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        mCardInputItem.changeValue(checked ? "1" : "0");
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
