/*
 * Static string input field whose display text is a separate CharSequence set through setText,
 * independent of the stored string value; update extras are ignored.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.base.InputField;
import com.welritor.erp.library.ui.input.erp.pages.StaticInputPage;

public class TextInputTemplate extends InputField<String> implements StaticInputPage {

    private CharSequence text;

    @Override
    public int getInputType() {
        return 112;
    }

    @Override
    public void onUpdateValue(Bundle extras) {
    }

    @Override
    public CharSequence getDisplayText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

}
