/*
 * A horizontal row of number keys in which each added key takes an equal share of the width.
 */
package com.welritor.erp.library.ui.components.numberkey;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;

public class NumberRow extends LinearLayout {
	public NumberRow(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void addNumber(NumberEntity number, NumberCell.NumberDelegate delegate) {
		NumberCell cell = new NumberCell(getContext(), delegate);
		cell.setNumber(number);
		// Width 0 with weight 1 splits the row evenly, so in a row of five keys each takes a
		// fifth.
		addView(cell, LayoutHelper.createLinear(0, -2, 1.0f));
	}
}
