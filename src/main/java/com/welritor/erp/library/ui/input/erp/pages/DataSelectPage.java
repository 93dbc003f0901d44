/*
 * Shows the data-select dialog for the host field and turns the rows picked there into the field's
 * new value. onShow fills the dialog's arguments from the host, including its type, name, source,
 * extras and an empty-list message naming the field, and registers this page as the dialog's
 * delegate. The dialog then calls back into onCancel or onSelected, and both leave through
 * onGoBack. onGoBack hands either null, which leaves the field unchanged, or a bundle with the
 * host key and the picked items.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.library.ui.components.DataSelectDelegate;
import com.welritor.erp.library.ui.components.DataSelectPreferenceFragment;
import com.welritor.erp.library.ui.input.actions.CardInputView;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Page that picks the host's value in the data-select dialog (CloudBaseFacade/LoadDataSelectData
 * for the host's source code); the result is the list of picked items (code, name, text).
 */
public class DataSelectPage extends InputPage2<ValuePage> implements DataSelectDelegate {
    /**
     * False by default, so an empty pick keeps the old value unless setClearOnEmpty(true) was
     * called before the dialog returns.
     */
    private boolean clearOnEmpty;

    public DataSelectPage(Context context, String keyName, CardInputView cardInputView) {
        super(context, keyName, cardInputView);
        setBackgroundColor(0xFFFFFFFF);
    }

    /** With this set, picking nothing clears the value instead of keeping it. */
    public void setClearOnEmpty(boolean clearOnEmpty) {
        this.clearOnEmpty = clearOnEmpty;
    }

    @Override
    public String getHeaderName() {
        return host.getName().toString();
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public void onShow() {
        String name = host.getName().toString();
        Bundle args = new Bundle();
        // The dialog reads these keys by name, so each key string must match exactly what
        // DataSelectPreferenceFragment looks up.
        args.putString("datatselect_cookie_key", host.getType());
        args.putString("dataselect_name", name);
        args.putString("dataselect_handlername", "CloudBaseFacade");
        args.putString("dataselect_querytype", "LoadDataSelectData");
        args.putString("dataselect_type", host.getValue3());
        args.putString("dataselect_empty_text", String.format("无该检索条件的%s数据", name));
        args.putBundle("dataselect_quote_columns", host.getExtras());
        DataSelectPreferenceFragment fragment = new DataSelectPreferenceFragment();
        fragment.setArguments(args);
        // Multi-select is switched on or off by the host's isAllowEmpty flag.
        fragment.setIsMultiSelect(host.isAllowEmpty());
        fragment.enableInput(true);
        fragment.setDataSelectDelegate(this);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), DataSelectPage.class.getName());
    }

    @Override
    public void onCancel(String event) {
        // A cancelled dialog returns without a result, so the field keeps its value.
        onGoBack(null);
    }

    @Override
    public boolean onSelected(List<Bundle> dataBundleList) {
        // With clearOnEmpty set, an empty list goes on to the code below and is sent as an empty
        // item list, which clears the value.
        if (dataBundleList.isEmpty() && !clearOnEmpty) {
            onGoBack(null);
            return true;
        }
        // Columns 0, 1 and 2 of a picked row are its code, name and text.
        ArrayList<ERPDataSelectTemplate.Item> items = new ArrayList<>();
        for (Bundle row : dataBundleList) {
            ArrayList<String> columns = row.getStringArrayList("COLUMNS");
            items.add(new ERPDataSelectTemplate.Item(column(row, columns, 0), column(row, columns, 1), column(row, columns, 2)));
        }
        Bundle result = new Bundle();
        result.putString("RESULT_KEY", host.getKey());
        // The items go back as a parcelable list, not as the string that buildResultBundle would
        // send.
        result.putParcelableArrayList("RESULT_VALUE", items);
        onGoBack(result);
        return true;
    }

    private static String column(Bundle row, ArrayList<String> columns, int index) {
        // A row without a COLUMNS list, or with too few names, gets "" for that position: with
        // COLUMNS ["CODE", "NAME"], index 2 yields "".
        return columns != null && columns.size() > index ? row.getString(columns.get(index)) : "";
    }
}
