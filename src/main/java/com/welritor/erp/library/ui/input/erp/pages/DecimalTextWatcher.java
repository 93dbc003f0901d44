package com.welritor.erp.library.ui.input.erp.pages;

import android.text.Editable;
import android.text.TextWatcher;

class DecimalTextWatcher implements TextWatcher {
    final NumberInputPage page;

    DecimalTextWatcher(NumberInputPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Positions are taken again from the text after a leading "0" is inserted, so they stay
        // in step with it.
        String str = s.toString();
        int index = str.indexOf(".");
        int symbolIndex = str.indexOf("-");

        if (index < 0) {
            return;
        }

        int scale = page.host.getScale();

        // Turns "-." into "-0." and "." into "0." when decimals are allowed, so the text stays a
        // parseable number.
        if (symbolIndex == 0 && scale > 0 && index == 1) {
            s.insert(1, "0");
        } else if (scale > 0 && index == 0) {
            s.insert(0, "0");
        }
        str = s.toString();
        index = str.indexOf(".");

        // Without decimal places the separator and everything after it is dropped
        if (scale == 0) {
            s.delete(index, str.length());
        } else if (str.length() - index - 1 > scale) {
            s.delete(index + scale + 1, str.length());
        }
    }
}
