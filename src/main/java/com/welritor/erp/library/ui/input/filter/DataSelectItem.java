/*
 * Filter item that holds one record picked from a data-select list. onUpdateValue takes the first
 * record from the result bundle, and selectItem replaces any earlier choice, keeping its code in
 * selectedKeys and the record in itemMap under that code. getDisplayText reads the record's type
 * "1" text, and toFilterValue sends the code as type 4. getValue3 exposes the select type from the
 * bound field, and getType the facade name.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.erp.pages.ValuePage;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataSelectItem extends BaseFilter2<FilterField2, ERPDataSelectTemplate.Item> implements ValuePage {

    /**
     * Records by code, kept in step with selectedKeys by selectItem.
     */
    private final HashMap<String, ERPDataSelectTemplate.Item> itemMap = new HashMap<>();
    private final List<String> selectedKeys = new ArrayList<>();
    /**
     * Defaults to "facade_app" through the no-argument constructor.
     */
    private final String facadeName;
    private String selectedKey;

    public DataSelectItem() {
        this("facade_app");
    }

    public DataSelectItem(String facadeName) {
        this.facadeName = facadeName;
    }

    @Override
    public void showSelector(Context context, String pageName, String processor, String processorFun, String param, HashMap<String, String> fieldCommand, ValueChangeListener listener) {

    }

    /**
     * Keeps the field's dataSelectType so getValue3 can report it.
     */
    public void bindSource(FilterField2 fieldSource) {
        super.bindSource(fieldSource);
        this.selectedKey = fieldSource.dataSelectType;
    }

    /**
     * Clears both collections before adding, so at most one record is selected at a time.
     */
    public void selectItem(ERPDataSelectTemplate.Item value) {
        itemMap.clear();
        selectedKeys.clear();
        selectedKeys.add(value.code);
        itemMap.put(value.code, value);
    }

    /**
     * A null record, such as a key missing from itemMap, shows as an empty string.
     */
    private String getItemText(ERPDataSelectTemplate.Item value) {
        if (value == null) {
            return "";
        }
        return value.getValueByType("1");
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
    public String getType() {
        return facadeName;
    }

    @Override
    public Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public HashMap<String, String> getValues() {
        return new HashMap<>();
    }

    @Override
    public boolean isAllowEmpty() {
        return false;
    }

    @Override
    public String getValue3() {
        return selectedKey;
    }

    @Override
    public int getInputType() {
        return 100;
    }

    @Override
    public void onUpdateValue(Bundle bundle) {
        if (bundle != null && bundle.size() > 0) {
            // Only the first record of the returned list is kept.
            ArrayList<ERPDataSelectTemplate.Item> items = bundle.getParcelableArrayList("RESULT_VALUE");
            if (items.size() > 0) {
                selectItem(items.get(0));
            }
        }
    }

    @Override
    public CharSequence getDisplayText() {
        // Joins each record's text with commas and cuts the trailing comma; no selection yields an
        // empty string.
        StringBuilder builder = new StringBuilder();
        for (String key : selectedKeys) {
            builder.append(getItemText(itemMap.get(key)));
            builder.append(",");
        }
        String text = builder.toString();
        return !TextUtils.isEmpty(text) ? text.substring(0, text.length() - 1) : text;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getName().toString();
        filterValue.type = 4;
        // Sends the selected code, or an empty string when nothing is selected.
        if (selectedKeys.size() > 0) {
            filterValue.value = new String[]{selectedKeys.get(0)};
        } else {
            filterValue.value = new String[]{""};
        }
        return filterValue;
    }

}
