/*
 * Handles a choice in the subtract-amount dialog by setting the key's value from the chosen index
 * and passing the key to the keypad listener.
 */
package com.welritor.erp.inventory.common.keypad;

import android.content.DialogInterface;

class SubClickListener implements DialogInterface.OnClickListener {
    final NumberButton keypad;

    SubClickListener(NumberButton keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 gives 10 and index 9 gives 100; the value is stored as a positive number, as for
        // add, and only the key's type differs.
        keypad.number.value = ((which + 1) * 10);
        keypad.notifyListener(keypad.number);
    }
}
