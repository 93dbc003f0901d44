/*
 * Handles a choice in the add-amount dialog by setting the key's value from the chosen index and
 * passing the key to the keypad listener.
 */
package com.welritor.erp.inventory.common.keypad;

import android.content.DialogInterface;

class AddClickListener implements DialogInterface.OnClickListener {
    final NumberButton keypad;

    AddClickListener(NumberButton keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index 0 gives 10 and index 9 gives 100, matching the dialog's +10 to +100 items.
        keypad.number.value = ((i + 1) * 10);
        keypad.notifyListener(keypad.number);
    }
}
