/*
 * Filter group with one combo that chooses grouping fields, built from a "key;title|key;title"
 * string. buildFields pairs the chosen keys with their titles and records how many were chosen in
 * groupCount.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;

import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.filter.field.ComboField;

import java.util.ArrayList;
import java.util.List;

public class GroupFilter extends BaseFilter {

    public static class GroupOption extends ComboField {

        public GroupOption(String sortKeys) {
            super(null, -1);
            key = "KEY_GROUP";
            name = "汇总依据";
            defaultValue = "";
            inputType = 105;
            List<String> names = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            // Each segment needs a key and a title separated by a semicolon; "a;A|b;B" gives keys
            // a, b and names A, B.
            String[] sortes = sortKeys.split("\\|");
            for (int i = 0; i < sortes.length; i++) {
                String[] item = sortes[i].split(";");
                names.add(item[1]);
                keys.add(item[0]);
            }
            setItems(keys, names);
        }
    }

    private int groupCount;

    public GroupFilter(Context context, String filterKey, String groupKeys) {
        super(context, filterKey);
        groupCount = 0;
        setTitle2("GROUPCONDIT");
        setSummary("汇总选择");
        addItem(createItem(new GroupOption(groupKeys)));
    }

    public List<FilterField> buildFields() {
        List<FilterField> filterFields = new ArrayList<>();
        if (items.size() > 0) {
            FilterValue filterValue = items.get(0).toFilterValue();
            String value = "";
            // value[0] holds comma-separated keys and value[1] plus-separated titles; keys a,b
            // with titles A+B give "a A,b B".
            String[] sortes = filterValue.value[1].split("\\+");
            String[] keys = filterValue.value[0].split(",");
            // The count follows the titles, so value[0] must have at least as many keys.
            groupCount = sortes.length;
            for (int i = 0; i < groupCount; i++) {
                value += String.format("%1$s %2$s", keys[i], sortes[i]);
                if (i != groupCount - 1) {
                    value += ",";
                }
            }
            filterFields.add(new FilterField("[分组依据字段名和标题]", "0", value));
            filterFields.add(new FilterField("[分组依据]", "0", filterValue.value[0]));
        }
        return filterFields;
    }

    /**
     * Zero until buildFields has run with an item present.
     */
    public int getGroupCount() {
        return groupCount;
    }
}
