/*
 * Builds a filter group of bill-state combos from one pipe-separated option string and collapses
 * their choices into a single state field. The constructor parses each option into a key, a title
 * and parallel value and name lists, then turns each into an item through createItem. buildFields
 * later reads each item's first filter value.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;

import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.filter.field.ComboField;

import java.util.ArrayList;
import java.util.List;

public class BillStateFilter extends BaseFilter {

    public static class BillStateOption extends ComboField {

        public BillStateOption() {
            super(null, -1);
        }
    }

    /**
     * Default field for the same key with an empty value.
     */
    public static FilterField createDefaultField() {
        return new FilterField("[单据状态]", "0", "");
    }

    public BillStateFilter(Context context, String filterKey, String billOptions) {
        super(context, filterKey);
        setTitle2("BILLSTATE");
        setSummary("单据");
        // Example: "A;x&1;y&2|B;z&3" gives two combos, the first titled A with names x, y and
        // values 1, 2.
        String[] options = billOptions.split("\\|");
        for (int i = 0; i < options.length; i++) {
            BillStateOption billStateOption = new BillStateOption();
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // first segment is the option title, the rest are "name&value" pairs
            String[] billOption = options[i].split(";");
            for (int index = 0; index < billOption.length; index++) {
                if (index == 0) {
                    // Keys are KEY_BILL_0, KEY_BILL_1 and so on, by option index.
                    billStateOption.setKey(String.format("KEY_BILL_%d", i));
                    billStateOption.setName(billOption[0]);
                } else {
                    String[] item = billOption[index].split("&");
                    // A pair without an ampersand keeps its name and gets an empty value.
                    keys.add(item.length > 1 ? item[1] : "");
                    names.add(item[0]);
                }
            }
            // The combo is added once every pair is parsed, so its filter takes the choices.
            billStateOption.setItems(keys, names);
            addItem(createItem(billStateOption));
        }
    }

    /**
     * Joins the first value of every item, each preceded by a space, into one field value; values
     * 1 and 2 give " 1 2".
     */
    public List<FilterField> buildFields() {
        List<FilterField> filterFields = new ArrayList<>();
        String key = "";
        for (int i = 0, count = items.size(); i < count; i++) {
            FilterValue filterValue = items.get(i).toFilterValue();
            key = key + " " + filterValue.value[0];
        }
        filterFields.add(new FilterField("[单据状态]", "0", key));
        return filterFields;
    }
}
