/*
 * Adjusts decimal text in place after each edit. A lone leading dot gets a zero in front, and
 * digits past the item's DecimalPlaces are cut off. With zero places, the dot is cut off too.
 */
package com.welritor.erp.library.ui.card.input;

import android.text.Editable;
import android.text.TextWatcher;

class CardInputDecimalWatcher implements TextWatcher {
    final CardInputEditTextPreference preference;

    CardInputDecimalWatcher(CardInputEditTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        int dot = str.indexOf(".");
        int ns = str.indexOf("-");
        // Text with no dot needs neither a leading zero nor trimming.
        if (dot < 0)
            return;
        // Read on every edit, so a changed DecimalPlaces applies to the next keystroke.
        int maxDecimalPlaces = preference.mCardInputItem.DecimalPlaces;
        if (ns == 0 && maxDecimalPlaces > 0 && dot == 1) {
            //小数点在第二
            s.insert(1, "0");//第一位强制补0
        } else if (maxDecimalPlaces > 0 && dot == 0) {
            //第一位强制补0
            s.insert(0, "0");
        }
        str = s.toString();
        dot = str.indexOf(".");
        // Indexes below come from str, read again after any zero was inserted.
        if (maxDecimalPlaces == 0) { //无小数位
            dot = dot;
        } else if ((str.length() - dot - 1) > maxDecimalPlaces) {//限制小数位
            dot = dot + maxDecimalPlaces + 1;
        } else {
            // Within the limit, nothing is deleted.
            return;
        }
        s.delete(dot, str.length());
    }
}
