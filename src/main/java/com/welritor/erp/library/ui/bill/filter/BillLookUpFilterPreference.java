/*
 * Lookup-list filter (type 2) that fills its entries and entry values from the item's config value
 * and preselects the first entry.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;

import java.util.ArrayList;

public class BillLookUpFilterPreference extends FilterLookUpPreference {

    public BillLookUpFilterPreference(Context context) {
        super(context);
    }

    // data is written as "entry|value;entry|value;..."
    @Override
    public void bindData(String data) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            String[] itemArray = data.split("\\;");
            for (String item : itemArray) {
                // An entry without "|" gets an empty value. For example, "Open|1;Closed" gives
                // entries Open and Closed with values "1" and "".
                String[] sub = item.split("\\|");
                list.add(sub[0]);
                valueList.add(sub.length >= 2 ? sub[1] : "");
            }
        }
        setEntries(list.toArray(new CharSequence[0]));
        setEntryValues(valueList.toArray(new CharSequence[0]));
        // Empty or missing data leaves both arrays empty and selects nothing.
        if (getEntryValues().length > 0) {
            setValueIndex(0);
        }
    }

    @Override
    public int getFilterType() {
        return 2;
    }
}
