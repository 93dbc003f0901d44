/*
 * Builds the bill editing screen from an RCPDataSet. Table 0 becomes a node preference of header
 * fields, and a second table, if present, becomes a group preference of detail rows with an amount
 * spinner above the list. bindData must run before onActivityCreated, and onCreateView must
 * already have found the spinner views, because onActivityCreated builds the adapter and the
 * preferences from both. The helper listener classes call back into package-level members here to
 * open the row editor, refresh totals and show progress. getChangedDataSet and checkDataSafe later
 * collect edits from the same preferences by table name.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.summary.SummaryAdapter;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;

import java.text.ParseException;

public class EditFragment extends CardPreferenceFragment {

    private static final String CONTAINER_KEY_NODE = "nodes";

    /**
     * Set by bindData; table 0 feeds the node preference and table 1 the group preference, each
     * keyed by its table name.
     */
    RCPDataSet mData;

    private View mAmountContainerView;
    private Spinner mAmountSpinner;
    SummaryAdapter mAmountAdapter;

    /**
     * List position that GroupDataObserver scrolls to; set to the node preference's child count
     * plus one once that card is built.
     */
    int mContentPosition = 0;
    private String currCookieKey;
    private String mTitle;

    /**
     * Created on first need by NodeProgressListener and reused for later progress updates.
     */
    ProgressDialog mNodeProgressDialog;

    public void bindData(RCPDataSet data) {
        mData = data;
    }

    /**
     * With no node preference there is nothing to check, so the data counts as safe.
     */
    public boolean checkDataSafe() {
        CardEditNodePreference preference = findNodePreference();
        if (preference != null) {
            return preference.checkDataSafe();
        }
        return true;
    }

    /**
     * The result holds the node's changed table first and then the group's, each only if its
     * preference exists; with neither, the set is empty.
     */
    public RCPDataSet getChangedDataSet() throws ParseException {
        RCPDataSet dataSet = new RCPDataSet();
        CardEditNodePreference preference = findNodePreference();
        if (preference != null) {
            dataSet.DataTables.add(preference.getChangedDataTable());
        }
        CardEditGroupPreference groupPreference = findGroupPreference();
        if (groupPreference != null) {
            dataSet.DataTables.add(groupPreference.getChangedDataTable());
        }

        return dataSet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAmountAdapter = new SummaryAdapter(getActivity());
        mAmountSpinner.setAdapter(mAmountAdapter);

        // The screen must exist before createCardPreference adds cards to it.
        setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));

        createCardPreference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_bill_edit, container, false);

        setupGroupLayout(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // 接收cookie参数
        currCookieKey = (args != null && args.containsKey("cookie_key")) ? args.getString("cookie_key", "facade_app") : "facade_app";

        // The title defaults to "" and is forwarded to each row-edit dialog; the cookie key above
        // defaults to "facade_app".
        mTitle = args != null ? args.getString("TITLE", "") : "";
    }

    private void createBillNodeCardPreference(CardPreferenceScreen screen) {
        RCPDataTable dt = mData.getTable(0);
        // An empty header table is passed with a row-less clone to
        // BillEditHelper.formatTitleAddTable before row 0 is bound.
        if (dt.RowsCount() <= 0) {
            BillEditHelper.formatTitleAddTable(dt, dt.cloneNoRow());
        }

        CardEditNodePreference preference = new CardEditNodePreference(getActivity(), currCookieKey,
                getPreferenceManager(), mNodeEditItemQuoteObserver);
        preference.setKey(dt.TableName);
        preference.setTitle("标题");
        screen.addPreference(preference);
        preference.bindData(dt, 0);
        preference.setupItemInfos();
        preference.setRelationOtherListener(new EditRelationOtherListener(this));
        preference.setCardEditNodeListener(new NodeProgressListener(this));
        mContentPosition = preference.getPreferenceCount() + 1;

        //创建金额，明细
        if (mData.DataTables.size() > 1) {
            mAmountContainerView.setVisibility(View.VISIBLE);
            mAmountSpinner.setOnItemSelectedListener(new AmountSelectedListener(this));

            RCPDataTable groupTable = mData.getTable(1);

            CardEditGroupPreference groupPreference = new CardEditGroupPreference(getActivity());
            groupPreference.bindData(groupTable);
            groupPreference.setCardEditGroupDataObserver(new GroupDataObserver(this));
            groupPreference.setCardContextItemEditListener(new ContextItemEditListener(this));
            screen.addPreference(groupPreference);

            // Child cards are created after the group is added to the screen, and the amount data
            // is refreshed after that.
            groupPreference.createGroupChildCards();
            groupPreference.onAmountDataChanged();
        } else {
            mAmountContainerView.setVisibility(View.GONE);
        }
    }

    private void createCardPreference() {

        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();

        createBillNodeCardPreference(preferenceScreen);
    }

    final void billContentItemEdit(RCPDataTable dt, int rowIndex) {
        BillContentItemEditFragment itemEditFragment = new BillContentItemEditFragment();
        Bundle itemBundle = new Bundle();
        itemBundle.putString("TITLE", mTitle);
        RCPDataTable itemEditTable = null;
        // A non-negative rowIndex builds an update table for that row. A negative one builds an
        // add table from the detail table, the header table and the quote observer.
        if (rowIndex >= 0) {
            itemEditTable = BillEditHelper.createContentUpdateTable(dt, rowIndex);
        } else {
            itemEditTable = BillEditHelper.createContentAddTable(dt, mData.getTable(0), mNodeEditItemQuoteObserver);
        }
        itemEditFragment.setArguments(itemBundle);
        itemEditFragment.bindData(itemEditTable, rowIndex, mNodeEditItemQuoteObserver);
        itemEditFragment.setBillContentItemEditListener(new ContentItemEditListener(this));
        // Shown under the tag "groupedit"; its result returns through ContentItemEditListener to
        // the group preference.
        itemEditFragment.show(getFragmentManager(), "groupedit");
    }

    private void setupGroupLayout(View view) {

        mAmountContainerView = view.findViewById(ViewIds.content_group_list_amount_container);
        mAmountSpinner = (Spinner) view.findViewById(ViewIds.content_group_list_amount);
    }

    /**
     * Returns null when there is no second table or the preference under its name is not a group
     * preference, so callers must check for null.
     */
    final CardEditGroupPreference findGroupPreference() {
        if (mData != null && mData.DataTables != null && mData.DataTables.size() > 1) {
            CardPreference preference = findPreference(mData.getTable(1).TableName);
            if (preference instanceof CardEditGroupPreference) {
                return (CardEditGroupPreference) preference;
            }
        }
        return null;
    }

    private CardEditNodePreference findNodePreference() {
        if (mData != null && mData.DataTables != null && mData.DataTables.size() > 0) {
            CardPreference preference = findPreference(mData.getTable(0).TableName);
            if (preference instanceof CardEditNodePreference) {
                return (CardEditNodePreference) preference;
            }
        }
        return null;
    }

    /**
     * One shared observer lets the node preference, add tables and the row editor read header
     * values by table and column.
     */
    INodeQuoteObserver mNodeEditItemQuoteObserver = new EditFragmentQuoteObserver(this);

}
