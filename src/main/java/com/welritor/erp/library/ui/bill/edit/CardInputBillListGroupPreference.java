/*
 * Shows a bill-list group header with an optional amount. changeAmount stores the amount column
 * key and text and calls notifyChanged so the row rebinds, and onBindView shows the amount block
 * only while a key is set.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreference;

public class CardInputBillListGroupPreference extends CardPreference {

    /**
     * Only its emptiness matters here: an empty or null key hides the amount block.
     */
    private String mCurrAmountColumnKey;
    private CharSequence mCurrAmountValue;
    /**
     * Stored for callers; nothing in this class reads it.
     */
    private int mIndex;

    public CardInputBillListGroupPreference(Context context) {
        super(context);
        setLayoutResource(LayoutIds.card_preference_list_group);
    }

    public void changeAmount(String key, CharSequence value) {
        mCurrAmountColumnKey = key;
        mCurrAmountValue = value;
        notifyChanged();
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View amountView = view.findViewById(ViewIds.block_amount_contaienr);
        TextView blockAmount = (TextView) view.findViewById(ViewIds.block_amount_value);
        // Layouts without both amount views are left untouched.
        if (amountView != null && blockAmount != null) {
            if (TextUtils.isEmpty(mCurrAmountColumnKey)) {
                amountView.setVisibility(View.GONE);
            } else {
                amountView.setVisibility(View.VISIBLE);
                blockAmount.setText(mCurrAmountValue);
            }
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
