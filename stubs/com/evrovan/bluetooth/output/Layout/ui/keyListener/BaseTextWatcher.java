/*
 * Stand-in for com.evrovan.bluetooth.output.Layout.ui.keyListener.BaseTextWatcher (Evrovan GS
 * barcode-scanner SDK, not in the sources): a TextWatcher bound to the EditText it watches.
 */
package com.evrovan.bluetooth.output.Layout.ui.keyListener;

import android.widget.EditText;
import android.text.TextWatcher;

public interface BaseTextWatcher extends TextWatcher {
    void SetEditText(EditText editText);
}
