/*
 * Turns an ERPDelegate reply into one ValueChangeListener call. On success it looks up RETURNVALUE
 * and RETURNMSG in the map returned by TableFormatParser.upperKeys and passes both on. On failure
 * it reports "1" together with the exception message.
 */
package com.welritor.erp.library.ui.input.erp.template;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.cellformat.TableFormatParser;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;

import java.util.HashMap;

class CommandResultCallback implements ERPDelegate {
    final BaseInputTemplate template;
    final ValueChangeListener listener;

    CommandResultCallback(BaseInputTemplate template, ValueChangeListener listener) {
        this.template = template;
        this.listener = listener;
    }

    public void onResult(HashMap data, Exception e) {
        if (e == null) {
            HashMap<String, String> upperKeysData = TableFormatParser.upperKeys(data);
            String returnValue = upperKeysData.get("RETURNVALUE").toString();
            String returnMsg = upperKeysData.get("RETURNMSG").toString();

            listener.onValueChanged(returnValue, returnMsg);
        } else {
            listener.onValueChanged("1", e.getMessage());
        }
    }

    @Override
    public void run(Object result, Exception e) {
        // The cast requires the sender to deliver a HashMap or null.
        onResult((HashMap) result, e);
    }
}
