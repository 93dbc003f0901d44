/*
 * Shows a form for correcting one field of a bill and sends the correction to the server. On
 * creation it reads the bill template, data source and bill identifiers from the arguments, then
 * fetches a table of correctable fields whose rows drive the rest of the form. Once
 * ColumnsLoadListener stores that table, a category with a list of field names is added; picking
 * one through TagChangeListener swaps in an editor suited to that field's type, tracked through
 * currentFieldKey. The confirm button calls executeCorrect, which sends the edited value, and
 * ExecResultListener reports the outcome; the button stays disabled while the config loads or a
 * correction runs.
 */
package com.welritor.erp.library.ui.bill.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.bill.filter.BillLookUpFilterPreference;
import com.welritor.erp.library.ui.card.CardEditTextPreference;
import com.welritor.erp.library.ui.card.CardListPreference;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceGroup;
import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterIntPreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;
import com.welritor.erp.library.ui.card.filter.IFilterPreference;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillCommandForCorrectFragment extends CardPreferenceFragment {

    private String billTemplateGuid;
    private String billDataSourceCode;
    private String billGuid;
    /**
     * Config table of correctable fields, one row per field; null until ColumnsLoadListener
     * assigns it after the config request succeeds.
     */
    RCPDataTable dataTable;

    /**
     * Key of the field editor currently shown in the correct group; set as a side effect of
     * createFieldPreference, used to remove the old editor on a new selection and to look up the
     * value in executeCorrect; empty or null means no field has been chosen yet.
     */
    private String currentFieldKey;

    /**
     * Pending requests are kept so onDestroy can cancel them.
     */
    private RetryFacadeRequest queryRequest;
    private RetryFacadeRequest execRequest;

    /**
     * Assigned in onCreateView; setExecuting and setOkButtonEnabled dereference it, so they must
     * not run before the view exists.
     */
    private Button okButton;

    /**
     * Builds the list of correctable fields from dataTable; each entry's value is a row index,
     * which TagChangeListener passes back to onColumnSelected.
     */
    private CardListPreference createColumnPreference(Context context) {
        Pair<List<CharSequence>, List<CharSequence>> columnEntries = buildColumnEntries(dataTable);
        CardListPreference columnPreference = new CardListPreference(context);
        columnPreference.setKey("CORRECT_COLUMN");
        columnPreference.setTitle("可以批改的项");
        columnPreference.setEntries(columnEntries.first.toArray(new CharSequence[0]));
        columnPreference.setEntryValues(columnEntries.second.toArray(new CharSequence[0]));
        columnPreference.setOnPreferenceChangeListener(new TagChangeListener(this));
        return columnPreference;
    }

    /**
     * Creates the editor for the field in the given row, choosing the widget by fieldType: types 1
     * and 2 get a numeric editor preset to "0", with 2 also taking decimal places, 3 a date
     * editor, 4 and 6 lookups bound to the FORMAT and COMBOSSTRING cells, 5 a data selector, and
     * any other value a plain text editor. It also overwrites currentFieldKey with this row's
     * FIELDKEY, so callers must finish using the old key first.
     */
    private CardPreference createFieldPreference(Activity activity, int row, int fieldType) {
        CardPreference preference;
        currentFieldKey = CellFormatter.getCellAsString(dataTable, row, "FIELDKEY");
        String fieldName = CellFormatter.getCellAsString(dataTable, row, "FIELDNAME");

        switch (fieldType) {
            case 1: {
                FilterIntPreference filterIntPreference = new FilterIntPreference(activity);
                filterIntPreference.setTitle(fieldName);
                filterIntPreference.setKey(currentFieldKey);
                filterIntPreference.setText("0");
                preference = filterIntPreference;
                break;
            }
            case 2: {
                FilterIntPreference filterIntPreference = new FilterIntPreference(activity);
                filterIntPreference.setTitle(fieldName);
                filterIntPreference.setKey(currentFieldKey);
                filterIntPreference.setText("0");
                // Decimal places fall back to 0 when the DECIMALPLACES cell is empty or not an
                // integer, e.g. "2" gives 2 but "two" gives 0.
                String decimalText = CellFormatter.getCellAsString(dataTable, row, "DECIMALPLACES");
                int decimal = 0;
                if (!TextUtils.isEmpty(decimalText)) {
                    try {
                        decimal = Integer.parseInt(decimalText);
                    } catch (NumberFormatException ignored) {
                        decimal = 0;
                    }
                }
                filterIntPreference.setDecimalPlace(decimal);
                preference = filterIntPreference;
                break;
            }
            case 3: {
                FilterDatePreference filterDatePreference = new FilterDatePreference(activity);
                filterDatePreference.setTitle(fieldName);
                filterDatePreference.setKey(currentFieldKey);
                preference = filterDatePreference;
                break;
            }
            case 4: {
                BillLookUpFilterPreference dataSelectPreference = new BillLookUpFilterPreference(activity);
                dataSelectPreference.setTitle(fieldName);
                dataSelectPreference.setKey(currentFieldKey);
                dataSelectPreference.bindData(CellFormatter.getCellAsString(dataTable, row, "FORMAT"));
                preference = dataSelectPreference;
                break;
            }
            case 5: {
                // The data selector gets a delegate that hands it this fragment's FragmentManager.
                FilterDataSelectPreference dataSelectPreference = new FilterDataSelectPreference(activity, new FragmentManagerDelegate(this));
                dataSelectPreference.setTitle(fieldName);
                dataSelectPreference.setKey(currentFieldKey);
                dataSelectPreference.setDataSelectType(CellFormatter.getCellAsString(dataTable, row, "DATASELECTDEFINE"));
                preference = dataSelectPreference;
                break;
            }
            case 6: {
                FilterLookUpPreference lookUpPreference = new FilterLookUpPreference(activity);
                lookUpPreference.setTitle(fieldName);
                lookUpPreference.setKey(currentFieldKey);
                lookUpPreference.bindData(CellFormatter.getCellAsString(dataTable, row, "COMBOSSTRING"));
                preference = lookUpPreference;
                break;
            }
            default:
                CardEditTextPreference editTextPreference = new CardEditTextPreference(activity);
                editTextPreference.setTitle(fieldName);
                editTextPreference.setKey(currentFieldKey);
                preference = editTextPreference;
                break;
        }

        return preference;
    }

    /**
     * Disables the confirm button, then asks the server for the correctable fields of this
     * template and data source; ColumnsLoadListener re-enables the button on success or closes the
     * activity on error.
     */
    private void loadCorrectConfig() {
        setOkButtonEnabled(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", billTemplateGuid);
        params.put("BILLDATASOURCECODE", billDataSourceCode);

        HttpRequestParams httpRequestParams = new HttpRequestParams("CloudBaseFacade", "GetBillCommandForCorrentConfig", params);
        queryRequest = RequestFacade.sendRequest(getActivity(), "facade_app", httpRequestParams, new ColumnsLoadListener(this));
    }

    /**
     * Replaces the field editor after the user picks the row at index in the field list.
     */
    void onColumnSelected(int index) {
        CardPreferenceCategory categroup = (CardPreferenceCategory) findPreference("CORRECT_GROUP");

        // The previous editor is removed before createFieldPreference runs, because that call
        // overwrites currentFieldKey with the new field's key.
        if (categroup != null && !TextUtils.isEmpty(currentFieldKey)) {
            CardPreference old = findPreference(currentFieldKey);
            categroup.removePreference(old);
        }

        String fieldType = CellFormatter.getCellAsString(dataTable, index, "FIELDTAG");
        // An empty or null FIELDTAG maps to type 0, which falls through to the plain text editor.
        int type = StringHelper.isNullOrEmpty(fieldType) ? 0 : Integer.parseInt(fieldType);

        CardPreference preference = createFieldPreference(getActivity(), index, type);
        categroup.addPreference(preference);
    }

    /**
     * Adds the correct category and its field list to the screen; runs after the config table is
     * stored, since createColumnPreference reads dataTable.
     */
    void addCorrectGroup(RCPDataTable data) {
        Context context = getPreferenceManager().getContext();
        CardPreferenceGroup cardPreferenceScreen = getCardPreferenceScreen();

        CardPreferenceCategory correctGroup = new CardPreferenceCategory(context);
        correctGroup.setKey("CORRECT_GROUP");
        correctGroup.setTitle("批改");
        cardPreferenceScreen.addPreference(correctGroup);

        CardListPreference columnPreference = createColumnPreference(context);
        correctGroup.addPreference(columnPreference);
    }

    /**
     * While executing, the confirm button is disabled and shows a progress label; afterwards the
     * label is restored from string resources.
     */
    void setExecuting(boolean executing) {
        setOkButtonEnabled(!executing);
        okButton.setText(executing ? "正在执行批改..." : getString(StringResources.exec_bill_command_correct_ok));
    }

    // Entry values are the row indexes of the columns in the config table.
    private Pair<List<CharSequence>, List<CharSequence>> buildColumnEntries(RCPDataTable dataTable) {
        // With three rows the names are the FIELDNAME cells of rows 0 to 2 and the values are "0",
        // "1" and "2".
        int count = dataTable.RowsCount();
        List<CharSequence> nameList = new ArrayList<>();
        List<CharSequence> valuesList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            nameList.add(CellFormatter.formatCellByName(dataTable, i, "FIELDNAME", false));
            valuesList.add(String.valueOf(i));
        }
        return new Pair<List<CharSequence>, List<CharSequence>>(nameList, valuesList);
    }

    /**
     * Validates the selection and sends the correction. The button is disabled first and each
     * early exit re-enables it, so a validation failure leaves the form usable.
     */
    final void executeCorrect() {
        setExecuting(true);
        CardListPreference columnPreference = (CardListPreference) findPreference("CORRECT_COLUMN");

        // Both checks cover the case where no field has been chosen yet: the list holds no value,
        // or no editor has been created.
        if (columnPreference == null || TextUtils.isEmpty(columnPreference.getValue())) {
            setExecuting(false);
            MessageUtils.showToast(getActivity(), "请选择批改项");
            return;
        }

        if (TextUtils.isEmpty(currentFieldKey)) {
            setExecuting(false);
            MessageUtils.showToast(getActivity(), "请选择批改项");
            return;
        }

        FilterValue filterValue = null;
        CardPreference fieldPreference = findPreference(currentFieldKey);
        // Only editors implementing IFilterPreference can supply a value; for any editor that does
        // not, filterValue stays null and the toast below is shown.
        if (fieldPreference instanceof IFilterPreference) {
            filterValue = ((IFilterPreference) fieldPreference).getFilterValue();
        }

        if (filterValue == null) {
            setExecuting(false);
            MessageUtils.showToast(getActivity(), "未检测到批改项的值");
            return;
        }

        // Only the first entry of the value array is sent, and the filter type is sent as its
        // decimal string.
        String correctValue = filterValue.value[0];
        String correctType = String.valueOf(filterValue.type);

        HashMap<String, String> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", billTemplateGuid);
        params.put("BILLDATASOURCECODE", billDataSourceCode);
        params.put("BILLGUID", billGuid);
        params.put("CORRECTKEY", currentFieldKey);
        params.put("CORRECTVALUE", correctValue);
        params.put("CORRECTTYPE", correctType);

        HttpRequestParams httpRequestParams = new HttpRequestParams("CloudBaseFacade", "ExecMenuCommandForCorrect", params);
        execRequest = RequestFacade.sendRequest(getActivity(), "facade_app", httpRequestParams, new ExecResultListener(this));
    }

    void setOkButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen must exist before loadCorrectConfig so addCorrectGroup has somewhere to add
        // the category when the response arrives.
        setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));

        loadCorrectConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing argument strings default to empty and are then sent as-is in both requests.
        Bundle bundle = getArguments();
        this.billTemplateGuid = bundle.getString("billtemplate_guid", "");
        this.billDataSourceCode = bundle.getString("billdatasource_code", "");
        this.billGuid = bundle.getString("bill_guid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_bill_command_correct, container, false);
        okButton = (Button) view.findViewById(ViewIds.exec_bill_command_correct_ok);

        okButton.setOnClickListener(new ConfirmClickListener(this));

        view.findViewById(ViewIds.exec_bill_command_correct_cancel).setOnClickListener(new CancelClickListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels whichever requests were started before the fragment is destroyed.
        if (queryRequest != null) {
            queryRequest.cancel();
        }
        if (execRequest != null) {
            execRequest.cancel();
        }
        super.onDestroy();
    }
}
