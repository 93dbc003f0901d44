/*
 * Kinds of key on the number pad: a digit key, or one of five command keys.
 */
package com.welritor.erp.library.ui.components.numberkey;

public enum NumberAction {
	NUMBER,
	DELETE,
	ADD,
	SUB,
	POINT,
	RESET
}
