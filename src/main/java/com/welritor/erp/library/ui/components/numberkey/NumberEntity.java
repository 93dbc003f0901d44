/*
 * Holds one key's action and numeric value, and builds the label shown on that key.
 */
package com.welritor.erp.library.ui.components.numberkey;

public class NumberEntity {
	/**
	 * For digits, the digit itself. For ADD and SUB, the step last picked in the dialog. Otherwise
	 * 0.
	 */
	public int value;
	public final NumberAction action;

	public NumberEntity(NumberAction action) {
		this(0, action);
	}

	public NumberEntity(int value, NumberAction action) {
		this.value = value;
		this.action = action;
	}

	public CharSequence getText() {
		if (action == NumberAction.NUMBER) {
			// A digit key shows its value, so 7 gives "7".
			return value + "";
		} else if (action == NumberAction.ADD) {
			return "+?";
		} else if (action == NumberAction.SUB) {
			return "-?";
		} else if (action == NumberAction.DELETE) {
			return "退格";
		} else if (action == NumberAction.POINT) {
			return ".";
		} else if (action == NumberAction.RESET) {
			return "置零";
		}
		// Every current action has a label above, so this empty label is only a fallback.
		return "";
	}
}
