/*
 * A card preference built on the group-add layout that can show an amount text. changeAmount
 * stores the text and calls notifyChanged, which makes the preference bind its view again.
 * onBindView then hides the amount block when the text is empty and shows it otherwise.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreference;

public class CardEditGroupAddPreference extends CardPreference {

	/**
	 * Text shown as the amount; null or empty hides the block.
	 */
	private CharSequence mAmountKey;

	public CardEditGroupAddPreference(Context context) {
		super(context);
		setLayoutResource(LayoutIds.card_preference_group_add);
	}

	public void changeAmount(String amountKey) {
		this.mAmountKey = amountKey;
		// Triggers a rebind so that onBindView picks up the new text.
		notifyChanged();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		View amountContainer = view.findViewById(ViewIds.block_amount_contaienr);
		TextView amountValue = (TextView) view.findViewById(ViewIds.block_amount_value);
		// Layouts without both views skip the amount handling.
		if (amountContainer != null && amountValue != null) {
			if (TextUtils.isEmpty(mAmountKey)) {
				amountContainer.setVisibility(View.GONE);
			} else {
				amountContainer.setVisibility(View.VISIBLE);
				amountValue.setText(mAmountKey);
			}
		}
	}
}
