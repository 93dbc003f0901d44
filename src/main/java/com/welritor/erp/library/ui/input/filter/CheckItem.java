/*
 * Filter item holding one on/off flag for a check cell. A tap, through refresh, and an external
 * result both go through onUpdateValue, which reads RESULT_VALUE as "1" for checked. toFilterValue
 * reports the flag as type 3 with "1" or "0".
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;
import com.welritor.erp.library.ui.input.erp.pages.RefreshablePage;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;

import java.util.HashMap;

public class CheckItem extends BaseFilter2<FilterField2, Boolean> implements RefreshablePage {

    private boolean checked = false;

    @Override
    public void showSelector(Context context, String pageName, String processor, String processorFun, String param, HashMap<String, String> fieldCommand, ValueChangeListener listener) {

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
    public int getInputType() {
        return 102;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean value) {
        this.checked = value;
    }

    @Override
    public void refresh() {
        // Builds a result bundle carrying the inverted flag and feeds it through onUpdateValue, so
        // toggling and external updates share one path.
        boolean check = !getChecked();
        Bundle bundle = new Bundle();
        bundle.putString("RESULT_KEY", getKey());
        bundle.putString("RESULT_VALUE", check ? "1" : "0");
        onUpdateValue(bundle);
    }

    @Override
    public void onUpdateValue(Bundle bundle) {
        // Null or empty bundles leave the flag unchanged. Any value other than "1", including a
        // missing one, unchecks.
        if (bundle != null && bundle.size() > 0) {
            String value = bundle.getString("RESULT_VALUE");
            boolean isCheck = TextUtils.equals("1", value);
            setChecked(isCheck);
        }
    }

    /**
     * Returns null; the check cell binding reads getChecked instead of any text.
     */
    @Override
    public CharSequence getDisplayText() {
        return null;
    }

    @Override
    public FilterValue toFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getName().toString();
        filterValue.type = 3;
        filterValue.value = new String[]{checked ? "1" : "0"};
        return filterValue;
    }
}
