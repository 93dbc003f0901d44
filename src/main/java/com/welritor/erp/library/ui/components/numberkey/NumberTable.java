/*
 * Lays out a fixed number pad of three rows with five keys each. The rows are digits 1–5, then 6–9
 * and 0, then the add, subtract, point, reset and delete keys. create builds the table and fills
 * it at once. Each row becomes a NumberRow whose keys all report to the one delegate.
 */
package com.welritor.erp.library.ui.components.numberkey;

import android.content.Context;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class NumberTable extends LinearLayout {
	public NumberTable(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * The returned table is already filled, so callers should not call init on it again.
	 */
	public static NumberTable create(Context context, NumberCell.NumberDelegate delegate) {
		NumberTable table = new NumberTable(context);
		table.init(delegate);
		return table;
	}

	public void addRow(List<NumberEntity> entities, NumberCell.NumberDelegate delegate) {
		NumberRow row = new NumberRow(getContext());
		for (NumberEntity number : entities) {
			row.addNumber(number, delegate);
		}
		// Each row is appended below the previous one in the vertical layout.
		addView(row, LayoutHelper.createLinear(-1, -2));
	}

	/**
	 * Appends rows rather than replacing them, so calling it on a filled table adds three more
	 * rows.
	 */
	public void init(NumberCell.NumberDelegate delegate) {

		List<NumberEntity> numbers = new ArrayList<>();
		numbers.add(new NumberEntity(1, NumberAction.NUMBER));
		numbers.add(new NumberEntity(2, NumberAction.NUMBER));
		numbers.add(new NumberEntity(3, NumberAction.NUMBER));
		numbers.add(new NumberEntity(4, NumberAction.NUMBER));
		numbers.add(new NumberEntity(5, NumberAction.NUMBER));
		addRow(numbers, delegate);

		numbers = new ArrayList<>();
		numbers.add(new NumberEntity(6, NumberAction.NUMBER));
		numbers.add(new NumberEntity(7, NumberAction.NUMBER));
		numbers.add(new NumberEntity(8, NumberAction.NUMBER));
		numbers.add(new NumberEntity(9, NumberAction.NUMBER));
		// Zero sits last in the second row, under 5.
		numbers.add(new NumberEntity(0, NumberAction.NUMBER));
		addRow(numbers, delegate);

		numbers = new ArrayList<>();
		// Command keys use the one-argument constructor, so their value starts at 0 until the add
		// or subtract dialog sets it.
		numbers.add(new NumberEntity(NumberAction.ADD));
		numbers.add(new NumberEntity(NumberAction.SUB));
		numbers.add(new NumberEntity(NumberAction.POINT));
		numbers.add(new NumberEntity(NumberAction.RESET));
		numbers.add(new NumberEntity(NumberAction.DELETE));
		addRow(numbers, delegate);
	}
}
