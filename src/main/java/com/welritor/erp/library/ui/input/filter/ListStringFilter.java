/*
 * Single-choice string filter whose options come either from a ComboField's own lists or from
 * parsing the field's combo string. Keys and display names are held in two parallel lists. The
 * selected key starts as the field's default, is replaced by RESULT_VALUE from a result bundle,
 * and is exported together with its display name.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.filter.field.ComboField;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;
import com.welritor.erp.library.ui.input.erp.pages.OptionsPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListStringFilter extends BaseFilter2<FilterField2, String> implements OptionsPage {
    protected final List<String> keys = new ArrayList<>();
    protected final List<String> names = new ArrayList<>();
    private String selectedValue;

    /**
     * Two string forms are accepted: bracketed items, each split on commas into key and name (with
     * an optional prefix), or a plain comma list where each entry is both key and name. Local
     * lists shadow the fields and are copied in through setItems.
     */
    private void parseValues(String comboString) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        String name;
        if (!TextUtils.isEmpty(comboString)) {

            if (comboString.startsWith("[") && comboString.endsWith("]")) {
                for (String items : TableFormatParser.parseBracketItems(comboString)) {
                    // Brackets are handled by TableFormatParser; here each item is split only on
                    // commas, so a name that contains a comma alters the part count.
                    String[] itemArray = items.split(",");
                    if (itemArray.length == 2) {
                        // [数据项, 输出项]
                        keys.add(itemArray[0]);
                        name = itemArray[1];
                    } else if (itemArray.length == 3) {
                        // [数据项, 输出项, 前缀]
                        keys.add(itemArray[0]);
                        // For parts {"K", "N", "P"} the key is K and the name becomes "P / N".
                        name = String.format("%s / %s", itemArray[2], itemArray[1]);
                    } else {
                        // Items that split into fewer than two or more than three parts are
                        // dropped, so keys and names stay aligned.
                        continue;
                    }
                    names.add(name);
                }
            } else {
                // A,B,C
                String[] items = comboString.split(",");
                // For "A,B,C" both lists become [A, B, C].
                for (String item : items) {
                    keys.add(item);
                    names.add(item);
                }
            }

            setItems(keys, names);
        } else {
            // Empty or null input clears both option lists.
            setItems(null, null);
        }
    }

    @Override
    public String getOption(int position) {
        return keys.get(position);
    }

    @Override
    public void showSelector(Context context, String options, String miniOption, String dialogTitle, String selectedValue, HashMap<String, String> params,
                             ValueChangeListener action) {

    }

    @Override
    public void setField(FilterField2 data) {
        super.setField(data);
        // The selection is reset to the new field's default before the options are rebuilt.
        selectedValue = data.defaultValue;
        if (data instanceof ComboField) {
            setItems(((ComboField) data).getKeys(), ((ComboField) data).getNames());
        } else {
            parseValues(data.comboString);
        }
    }

    /**
     * Copies the given lists into the fields; null or empty input just clears that list.
     */
    public void setItems(List<String> keys, List<String> names) {
        this.keys.clear();
        if (keys != null && keys.size() > 0) {
            this.keys.addAll(keys);
        }
        this.names.clear();
        if (names != null && names.size() > 0) {
            this.names.addAll(names);
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public KeywordIndex getValidator() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public List<String> getOptions() {
        return names;
    }

    @Override
    public int getInputType() {
        return 105;
    }

    @Override
    public void onUpdateValue(Bundle params) {
        if (params != null && params.size() > 0) {
            setSelectedValue(params.getString("RESULT_VALUE"));
        }
    }

    @Override
    public CharSequence getDisplayText() {
        // With no options there is nothing to show, so null is returned.
        if (keys.size() > 0) {
            int selectedIndex = keys.indexOf(selectedValue);
            if (selectedIndex < 0) {
                // A selection that matches no key falls back to the first name.
                selectedIndex = 0;
            }
            return names.get(selectedIndex);
        }
        return null;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getName().toString();
        value.type = 2;
        // Sends the key and its display name, for example {"A", "A"} for a plain comma list.
        value.value = new String[]{this.selectedValue, String.valueOf(getDisplayText())};
        return value;
    }
}
