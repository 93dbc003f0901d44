/*
 * Receives each click emitted for a NumberButton and forwards it to showAdjustDialog, which either
 * opens a dialog or notifies the listener directly.
 */
package com.welritor.erp.inventory.common.keypad;

import rx.functions.Action1;

class KeyClickAction implements Action1 {
    final NumberButton keypad;

    KeyClickAction(NumberButton keypad) {
        this.keypad = keypad;
    }

    @Override
    public void call(Object o) {
        keypad.showAdjustDialog();
    }
}
