/*
 * Holds a key's kind and numeric value and derives the text shown on its button. value is mutable
 * because the add and subtract dialogs overwrite it with the chosen amount.
 */
package com.welritor.erp.inventory.common.keypad;

public class NumberKey {
    public final KeyType type;
    public int value;

    public NumberKey(KeyType type) {
        this(0, type);
    }

    public NumberKey(int number, KeyType type) {
        this.value = number;
        this.type = type;
    }

    public CharSequence getLabel() {
        if (type == KeyType.NUMBER) {
            // Only digit keys show their value; add and subtract show a fixed placeholder rather
            // than the chosen amount.
            return value + "";
        } else if (type == KeyType.ADD) {
            return "+?";
        } else if (type == KeyType.SUB) {
            return "-?";
        } else if (type == KeyType.DELETE) {
            return "退格";
        } else if (type == KeyType.POINT) {
            return ".";
        } else if (type == KeyType.RESET) {
            return "置零";
        }
        return "";
    }
}
