/*
 * Describes one input field: its key, input type, name, enabled state and value updates.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.os.Bundle;

public interface InputField {
    String getKey();

    int getInputType();

    CharSequence getName();

    boolean isEnable();


    void onUpdateValue(Bundle bundle);
}
