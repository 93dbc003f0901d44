/*
 * Lists the kinds of keypad key that NumberKey and NumberButton branch on.
 */
package com.welritor.erp.inventory.common.keypad;

public enum KeyType {
    NUMBER, DELETE, ADD,
    SUB, POINT, RESET
}
