/*
 * A list card that lets the user choose one option for a CardInputItem of the lookup type.
 * bindData turns the item's ComboString into entries and entry values, or takes them directly as
 * arrays. Values pushed from the item are shown through changeInputValue without write-back. A
 * value picked by the user passes through setValue, which updates the item and notifies the card
 * observer.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardListPreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardInputLookupPreference extends CardListPreference implements IInputCard {

    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;


    public CardInputLookupPreference(Context context) {
        super(context);
    }

    final void changeInputValue(String value) {
        // super.setValue avoids the override, so values coming from the item are not written back
        // or announced.
        super.setValue(value);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        mCardInputItem.addCardInputItemObserver(new CardInputLookupObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setDialogTitle(mCardInputItem.Caption);
        setEnabled(mCardInputItem.isEnable);

        // The entries must be set before the value so that the list can match the value to one of
        // them.
        bindData(mCardInputItem.ComboString);
        changeInputValue(mCardInputItem.getValue());
    }

    public void bindData(String comboString) {
        List<String> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // An empty ComboString leaves any previously set entries as they are.
        if (!TextUtils.isEmpty(comboString)) {
            Collection<String> strs = TableFormatParser.parseBracketItems(comboString);
            for (String item : strs) {
                String[] rows = item.split(",");
                // A two-part item "A,Apple" stores value A with label Apple. A three-part item
                // "A,Apple,01" stores value A with label "01 - Apple". Items with any other part
                // count are skipped, which keeps labels and values the same length.
                if (rows.length == 2) {
                    values.add(rows[0]);
                    labels.add(rows[1]);
                } else if (rows.length == 3) {
                    values.add(rows[0]);
                    labels.add(String.format("%s - %s", rows[2], rows[1]));
                } else {
                    continue;
                }
            }
            setEntries(labels.toArray(new CharSequence[0]));
            setEntryValues(values.toArray(new CharSequence[0]));
        }
    }

    /**
     * Entries and values are set as given, and their lengths are not checked against each other.
     */
    public void bindData(CharSequence[] entires, CharSequence[] entiresValues) {
        setEntries(entires);
        setEntryValues(entiresValues);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // The stored value is the entry value, not the label shown to the user.
        mCardInputItem.changeValueFromCard(value);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
