/*
 * Static input field holding a CharSequence; it reports a fixed input type code and ignores update
 * extras.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.base.InputField;
import com.welritor.erp.library.ui.input.erp.pages.StaticInputPage;

public class CharSequenceInputTemplate extends InputField<CharSequence> implements StaticInputPage {

    @Override
    public int getInputType() {
        return 199;
    }

    @Override
    public void onUpdateValue(Bundle extras) {

    }

}
