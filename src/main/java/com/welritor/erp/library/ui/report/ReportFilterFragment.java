/*
 * Builds a report's filter screen from server configuration and turns the user's choices into a
 * search request. After the activity is created, loadFilterConfig asks the facade service for the
 * filter configuration of reportGuid. Its callback builds a base category from the KEYFIELD table
 * and group and bill-state categories from CONDITDEFINE, and records each created preference's key
 * in one of three key lists. The search button runs submitFilterValues, which reads the
 * preferences back by those keys, validates them, and hands a bold/normal description plus a JSON
 * filter list to the ReportFilterListener. If the configuration yields no filter fields at all,
 * the listener is called at once with an empty description and filter string.
 */
package com.welritor.erp.library.ui.report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.protocol.RcpProtocol;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceGroup;
import com.welritor.erp.library.ui.card.filter.FilterCheckPreference;
import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;
import com.welritor.erp.library.ui.card.filter.FilterNumberPreference;
import com.welritor.erp.library.ui.card.filter.FilterTextPreference;
import com.welritor.erp.library.ui.card.filter.IFilterPreference;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportFilterFragment extends CardPreferenceFragment {
    public static final String EXTRA_REPORT_TITLE = "report_title";
    public static final String EXTRA_REPORT_GUID = "report_guid";
    public static final String EXTRA_REPORT_FILTER_DESC = "report_filter_desc";
    public static final String EXTRA_REPORT_FILTER_STRING = "report_filter_string";
    public static final String EXTRA_REPORT_FIXEDSIZE = "report_fixedsize";
    public static final String EXTRA_REPORT_TYPE = "report_type";
    /**
     * Assigned in onCreateView and hidden when the configuration request returns, so the view must
     * exist before that callback runs.
     */
    private View progressView;

    private String reportTitle;
    private String reportGuid;
    /**
     * Count of plus-separated group titles from the last group read in submitFilterValues; it
     * stays 0 until then and keeps its old value when there is no group preference.
     */
    private int fixedSize = 0;
    private ReportFilterListener reportFilterListener;
    /**
     * Keys of the preferences created for each category, in creation order; submitFilterValues
     * finds preferences only through these lists, so a preference added to the screen without its
     * key here is ignored when searching. Each list is cleared before its category is rebuilt.
     */
    private List<String> baseFilterKeys = new ArrayList<>();
    private List<String> groupFilterKeys = new ArrayList<>();
    private List<String> billStateFilterKeys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; the title and GUID extras default to empty strings
        // when they are missing.
        final Bundle bundle = getArguments();
        reportTitle = bundle.getString(EXTRA_REPORT_TITLE, "");
        reportGuid = bundle.getString(EXTRA_REPORT_GUID, "");

    }

    /**
     * Joins each caption with its value, styling captions bold and values normal; values must hold
     * at least as many entries as captions. Example: captions ["A:", "B:"] and values ["1\t",
     * "2\t"] give "A:1\tB:2\t" with bold spans 0–2 and 4–6 and normal spans 2–4 and 6–8.
     */
    private CharSequence buildSpannedDescription(List<String> captions, List<String> values) {
        int len = captions.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            builder.append(captions.get(i));
            builder.append(values.get(i));
        }
        Spannable spannable = new SpannableString(builder.toString());
        // Running offset into the joined text; each span starts where the previous one ended,
        // matching the append order of the first loop.
        int start = 0;
        for (int i = 0; i < len; i++) {
            int addLen = captions.get(i).length();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + addLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += addLen;
            addLen = values.get(i).length();
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), start, start + addLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += addLen;
        }
        return spannable;
    }

    private void loadFilterConfig() {
        // The fragment class is the initiator tag, the same key onDestroy passes to
        // ConnectManager.
        RCPConnect.Builder connectBuilder = new RCPConnect.Builder(ReportFilterFragment.class);
        connectBuilder.withProtocol(RcpProtocol.create("facade_app", "CloudBaseFacade", "GetReportFilterConfigByGuid", reportGuid))
                .withParser(new FacadeParser<>())
                .withDelegate(new Connect.AckDelegate() {
                    @Override
                    public void onResult(Message request, Message response) {
                        setProgressVisible(false);

                        // A null response is the success branch here: the parsed data set is read
                        // from the request's protocol, while a non-null response carries the error
                        // text shown to the user.
                        if (response == null) {
                            ResponseProtocol message = (ResponseProtocol) request.protocol;
                            // validateFilterTables returns true only when no filter preference was
                            // created; then there is nothing to pick and the search fires
                            // immediately with empty values.
                            if (validateFilterTables((RCPDataSet) message.getResponse())) {
                                notifyFilterSearch(new Pair<CharSequence, String>("", ""));
                            }
                        } else {
                            SwipeRefreshHelper.showMessage(getActivity(), response.msg);
                        }
                    }
                });
        RCPConnect connect = connectBuilder.build();
        ProtocolSender.sendLegacy(getActivity(), "facade_app", connect);
    }

    /**
     * Packs the report title and GUID, the description (args.first), the JSON filter list
     * (args.second) and the current fixedSize into a Bundle; when no listener is set the call does
     * nothing and the result is dropped.
     */
    private void notifyFilterSearch(Pair<CharSequence, String> args) {
        if (reportFilterListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_REPORT_TITLE, reportTitle);
            bundle.putString(EXTRA_REPORT_GUID, reportGuid);
            bundle.putCharSequence(EXTRA_REPORT_FILTER_DESC, args.first);
            bundle.putInt(EXTRA_REPORT_FIXEDSIZE, getFixedSize());
            bundle.putString(EXTRA_REPORT_FILTER_STRING, args.second);
            reportFilterListener.onReportFilterSearch(bundle);
        }
    }

    private void showToast(String msg) {
        MessageUtils.showToast(getActivity(), msg);
    }

    private void setProgressVisible(boolean isShow) {
        progressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the categories for whichever of the two tables are present and returns true only when
     * neither builder added anything; a missing table counts as adding nothing.
     */
    private boolean validateFilterTables(RCPDataSet data) {
        boolean isFillBaseField = true;
        boolean isFillGroupAndBillField = true;
        if (data.containTable("KEYFIELD")) {
            isFillBaseField = createBasePreferences(data.getTable("KEYFIELD"));
        }
        if (data.containTable("CONDITDEFINE")) {
            isFillGroupAndBillField = createGroupAndBillPreferences(data.getTable("CONDITDEFINE"));
        }
        return isFillBaseField && isFillGroupAndBillField;
    }

    //创建基础筛选条件
    private boolean createBasePreferences(RCPDataTable table) {
        FragmentActivity context = getActivity();
        CardPreferenceGroup screen = getCardPreferenceScreen();

        // A null table counts as having no rows, so no category is added and the method returns
        // true.
        int count = table == null ? 0 : table.RowsCount();

        // Cleared before rebuilding so keys from an earlier load do not survive.
        baseFilterKeys.clear();
        if (count > 0) {
            CardPreferenceCategory reportCategory = new CardPreferenceCategory(context);
            reportCategory.setTitle("基础条件");
            reportCategory.setKey("base");
            screen.addPreference(reportCategory);

            // A subclass may add its own date preferences here and register their keys in
            // baseFilterKeys; the returned pair names the rows the loop below skips.
            Pair<String, String> specialDateKeyPair = tryCreateSpecialDateFilterPreference(table, reportCategory, baseFilterKeys);
            for (int i = 0; i < count; i++) {
                String key = CellFormatter.getCellStringByName(table, i, "FTEXT");

                // A row is skipped when StringHelper.equals matches its FTEXT key against the
                // returned pair; with no pair every row is processed.
                if (specialDateKeyPair == null || !StringHelper.equals(key, specialDateKeyPair.first, specialDateKeyPair.second)) {
                    String flx2 = CellFormatter.getCellStringByName(table, i, "FIELDTYPE");

                    CardPreference preference;
                    // FIELDTYPE picks the preference class: "0" text, or a data-select picker when
                    // DATASELECTTYPE is set; "1" number; "2" date; "3" check box; "4" creates
                    // nothing; any other value falls back to text.
                    if (TextUtils.equals("0", flx2)) {
                        String dataSelectType = CellFormatter.getCellStringByName(table, i, "DATASELECTTYPE");
                        if (!TextUtils.isEmpty(dataSelectType)) {
                            FilterDataSelectPreference dataPreference = new FilterDataSelectPreference(getActivity(), new FilterDataSelectPreference.FilterDataSelectDelegate() {
                                @Override
                                public FragmentManager getFragmentManager() {
                                    return ReportFilterFragment.this.getFragmentManager();
                                }
                            });
                            dataPreference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                            dataPreference.setKey(key);
                            dataPreference.setFilterDefaultValue(CellFormatter.getCellStringByName(table, i, "FDEFAULT"));
                            dataPreference.setDataSelectType(dataSelectType);

                            reportCategory.addPreference(dataPreference);
                            baseFilterKeys.add(dataPreference.getKey());
                            // continue skips the shared add at the end of the loop, because this
                            // preference is already added and its key recorded.
                            continue;
                        }
                        FilterTextPreference textPreference = new FilterTextPreference(getActivity());
                        preference = textPreference;
                        preference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                        textPreference.setDialogTitle(preference.getTitle());
                        preference.setKey(key);
                        textPreference.setFilterDefaultValue(CellFormatter.getCellStringByName(table, i, "FDEFAULT"));
                    } else if (TextUtils.equals("1", flx2)) {
                        FilterNumberPreference numberPreference = new FilterNumberPreference(getActivity());
                        preference = numberPreference;
                        preference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                        numberPreference.setDialogTitle(preference.getTitle());
                        preference.setKey(key);
                        numberPreference.setFilterDefaultValue(CellFormatter.getCellStringByName(table, i, "FDEFAULT"));
                    } else if (TextUtils.equals("3", flx2)) {
                        FilterCheckPreference checkPreference = new FilterCheckPreference(context);
                        preference = checkPreference;
                        preference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                        preference.setKey(key);
                        checkPreference.setFilterDefaultValue(CellFormatter.getCellStringByName(table, i, "FDEFAULT"));
                    } else if (TextUtils.equals("2", flx2)) {
                        // Date preferences take no default from FDEFAULT, unlike the other types.
                        preference = new FilterDatePreference(context);
                        preference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                        preference.setKey(key);
                    } else if (TextUtils.equals("4", flx2)) {
                        continue;
                    } else {
                        FilterTextPreference textPreference = new FilterTextPreference(getActivity());
                        preference = textPreference;
                        preference.setTitle(CellFormatter.getCellStringByName(table, i, "NAME"));
                        textPreference.setDialogTitle(preference.getTitle());
                        preference.setKey(key);
                        textPreference.setFilterDefaultValue(CellFormatter.getCellStringByName(table, i, "FDEFAULT"));
                    }

                    reportCategory.addPreference(preference);
                    baseFilterKeys.add(preference.getKey());
                }
            }
            // false signals only that the table had rows, even when every row was skipped as type
            // "4" or by the special-date pair.
            return false;
        }
        return true;
    }

    //供子类创建特殊的日期筛选条件，返回的两个字段不再按普通条件创建
    protected Pair<String, String> tryCreateSpecialDateFilterPreference(RCPDataTable table, CardPreferenceCategory reportCategory,
                                                                       List<String> baseFilterKeys) {
        // The base implementation adds nothing and returns null, so every KEYFIELD row goes
        // through the normal type switch.
        return null;
    }

    /**
     * Reads every registered preference in the order base, group, bill state; the first one whose
     * checkValueSafe fails shows a toast naming it and aborts without notifying the listener.
     * Otherwise it fills parallel caption and value lists for the description and a FilterField
     * list that Gson turns into the filter string.
     */
    private void submitFilterValues() {
        List<String> captions = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Captions and values are appended in lockstep, one value per caption, so
        // buildSpannedDescription can index both lists together.
        captions.add("当前过滤条件>>>");
        values.add("\t");

        captions.add("[基本条件]");
        values.add("\t");
        List<FilterField> filterFieldList = new ArrayList<>();
        FilterValue filterValue = null;
        for (int i = 0, cnt = baseFilterKeys.size(); i < cnt; i++) {
            IFilterPreference filterPreference = (IFilterPreference) findPreference(baseFilterKeys.get(i));
            // The value is read before the check so the toast can name the field.
            filterValue = filterPreference.getFilterValue();
            if (!filterPreference.checkValueSafe()) {
                showToast(String.format("检索条件[%s]不符合", filterValue.name));
                return;
            } else {
                captions.add(filterValue.name + "：");
                // The preference's value type maps to the FilterField type: 0 to "2", 3 to "3",
                // anything else to "0"; only value[0] is sent and shown.
                if (filterValue.type == 0) {
                    filterFieldList.add(new FilterField(filterValue.key, "2", filterValue.value[0]));
                    values.add(filterValue.value[0] + "\t");
                } else if (filterValue.type == 3) {
                    filterFieldList.add(new FilterField(filterValue.key, "3", filterValue.value[0]));
                    values.add(filterValue.value[0] + "\t");
                } else {
                    filterFieldList.add(new FilterField(filterValue.key, "0", filterValue.value[0]));
                    values.add(filterValue.value[0] + "\t");
                }

            }
        }

        for (String key : groupFilterKeys) {
            IFilterPreference filterPreference = (IFilterPreference) findPreference(key);
            if (!filterPreference.checkValueSafe()) {
                showToast(String.format("检索条件[%s]不符合", filterPreference.getFilterCaption()));
                return;
            } else {
                filterValue = filterPreference.getFilterValue();
                captions.add("[汇总选择]");
                values.add("\t");

                // value[0] is split on commas and value[1] on plus signs, and the i-th parts are
                // joined as "part0 part1" in comma-separated order, so value[0] needs at least as
                // many parts as value[1]. Example: value[0] "A,B" and value[1] "X+Y" give
                // fixedSize 2 and the string "A X,B Y".
                String[] v = filterValue.value;

                captions.add(filterPreference.getFilterCaption() + "：");
                values.add(v[1] + "\t");

                String[] vs = v[1].split("\\+");
                String[] vs2 = v[0].split(",");
                fixedSize = vs.length;
                String filterString = "";
                for (int i = 0; i < fixedSize; i++) {
                    filterString += String.format("%1$s %2$s", vs2[i], vs[i]);
                    if (i != fixedSize - 1) {
                        filterString += ",";
                    }
                }

                filterFieldList.add(new FilterField("[分组依据字段名和标题]", "0", filterString));
                filterFieldList.add(new FilterField("[分组依据]", "0", v[0]));

            }
        }

        // Each bill-state preference appends a space and its value[0]; values "1" and "3" give " 1
        // 3". With no bill-state keys the field is still sent, holding an empty string.
        String filterString = "";
        for (String key : billStateFilterKeys) {
            captions.add("[单据状态]");
            values.add("\t");

            IFilterPreference filterPreference = (IFilterPreference) findPreference(key);
            if (!filterPreference.checkValueSafe()) {
                showToast(String.format("检索条件[%s]不符合", filterPreference.getFilterCaption()));
                return;
            } else {
                String[] v = filterPreference.getFilterValue().value;

                filterString += " " + v[0];

                captions.add(filterPreference.getFilterCaption() + "：");
                values.add(v[1] + "\t");
            }
        }
        filterFieldList.add(new FilterField("[单据状态]", "0", filterString));

        // These two fields are always sent, each with a single space as its value.
        filterFieldList.add(new FilterField("[替换条件]", "0", " "));
        filterFieldList.add(new FilterField("[选择条件]", "0", " "));

        CharSequence desc = buildSpannedDescription(captions, values);
        // Gson writes the fields in insertion order: base fields, group fields, bill state, then
        // the two fixed fields.
        String filterValuesString = new Gson().toJson(filterFieldList);
        notifyFilterSearch(new Pair<CharSequence, String>(desc, filterValuesString));
    }

    /**
     * Builds the group-by lookup from GROUPCONDIT and one lookup per bill-state group from
     * BILLSTATE, both read from row 0 only; it returns false when either kind of preference was
     * added. An empty string or the text "null" in any letter case counts as no value.
     */
    private boolean createGroupAndBillPreferences(RCPDataTable table) {
        CardPreferenceGroup screen = getCardPreferenceScreen();
        boolean isFillGroupField = true;

        groupFilterKeys.clear();
        String groupConditStr = CellFormatter.getCellStringByName(table, 0, "GROUPCONDIT");
        if (groupConditStr != null && groupConditStr.length() > 0 && !groupConditStr.equalsIgnoreCase("null")) {

            ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
            ArrayList<CharSequence> entriyValues = new ArrayList<CharSequence>();

            // GROUPCONDIT holds "|"-separated value;caption pairs, and every pair needs a
            // semicolon. Example: "F1;Sum F1|F2;Sum F2" gives entries ["Sum F1", "Sum F2"] with
            // values ["F1", "F2"].
            String[] scopeGroup = groupConditStr.split("\\|");
            for (int i = 0; i < scopeGroup.length; i++) {
                String[] sub = scopeGroup[i].split(";");
                entries.add(sub[1]);
                entriyValues.add(sub[0]);
            }

            CardPreferenceCategory groupCategory = new CardPreferenceCategory(getActivity());
            groupCategory.setTitle("汇总选择");
            screen.addPreference(groupCategory);

            FilterLookUpPreference groupPreference = new FilterLookUpPreference(getActivity());
            groupPreference.setTitle("汇总依据");
            // Fixed key under which submitFilterValues finds this preference through
            // groupFilterKeys.
            groupPreference.setKey("KEY_GROUP");

            groupPreference.setEntries(entries.toArray(new CharSequence[0]));
            groupPreference.setEntryValues(entriyValues.toArray(new CharSequence[0]));

            groupFilterKeys.add(groupPreference.getKey());
            groupCategory.addPreference(groupPreference);
            isFillGroupField = false;
        }

        String billStateStr = CellFormatter.getCellStringByName(table, 0, "BILLSTATE").trim();
        billStateFilterKeys.clear();
        if (billStateStr != null && billStateStr.length() > 0 && !billStateStr.equalsIgnoreCase("null")) {
            // BILLSTATE holds "|"-separated groups. Within a group the first ";" part is the title
            // and each later part is value&caption, with an empty caption when "&" is missing.
            // Example: "State;0&Open;1&Closed" yields a lookup titled State with entries ["Open",
            // "Closed"] and values ["0", "1"].
            String[] scopeBill = billStateStr.split("\\|");

            CardPreferenceCategory billCategory = new CardPreferenceCategory(getActivity());
            billCategory.setTitle("单据");

            screen.addPreference(billCategory);

            for (int i = 0; i < scopeBill.length; i++) {
                FilterLookUpPreference billStartPreference = new FilterLookUpPreference(getActivity());
                ArrayList<CharSequence> billEntries = new ArrayList<CharSequence>();
                ArrayList<CharSequence> billEntriyValues = new ArrayList<CharSequence>();
                String[] subs = scopeBill[i].split(";");
                for (int j = 0; j < subs.length; j++) {
                    if (j == 0) {
                        billStartPreference.setTitle(subs[0]);
                        // Keys are numbered by group index (KEY_BILL_0, KEY_BILL_1 and so on), so
                        // they stay unique within one load.
                        billStartPreference.setKey(String.format("KEY_BILL_%d", i));

                        billStateFilterKeys.add(billStartPreference.getKey());
                    } else {
                        String[] sub = subs[j].split("&");
                        billEntries.add(sub.length > 1 ? sub[1] : "");
                        billEntriyValues.add(sub[0]);
                    }
                }
                billStartPreference.setEntries(billEntries.toArray(new CharSequence[0]));
                billStartPreference.setEntryValues(billEntriyValues.toArray(new CharSequence[0]));

                billCategory.addPreference(billStartPreference);
                isFillGroupField = false;
            }
        }
        return isFillGroupField;
    }

    private int getFixedSize() {
        return fixedSize;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screen must exist before loadFilterConfig, because the request callback adds
        // categories to it.
        setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
        loadFilterConfig();//创建基础筛选条件和单据、汇总依据
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_report_filter, container, false);
        // Used by setProgressVisible; the layout must contain a view with android.R.id.progress.
        progressView = view.findViewById(android.R.id.progress);
        view.findViewById(ViewIds.report_filter_do_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        return view;
    }

    private void doSearch() {
        submitFilterValues();
    }

    @Override
    public void onDestroy() {
        // Releases requests registered under the same class tag that loadFilterConfig used.
        ConnectManager.getInstance().destroyInitiator(ReportFilterFragment.class);
        super.onDestroy();
    }

    /**
     * Must be set before the configuration returns or a search runs, otherwise notifyFilterSearch
     * drops the result.
     */
    public void setReportFilterListener(ReportFilterListener reportFilterListener) {
        this.reportFilterListener = reportFilterListener;
    }

    public interface ReportFilterListener {
        void onReportFilterSearch(Bundle bundle);
    }
}
