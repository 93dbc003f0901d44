/*
 * Small helpers for clearing an inventory input field and setting its text.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.EditText;

import com.welritor.android.AndroidUtilities;

public class InventoryEditTextUtils {
    public static void resetInput(EditText editText) {
        // Clears the field first, then takes focus so the keyboard that follows opens on this
        // field.
        setInputText(editText, "");
        editText.requestFocus();
        AndroidUtilities.showKeyboard(editText);
    }

    public static void setInputText(EditText editText, CharSequence text) {
        editText.setText(text);
    }
}
