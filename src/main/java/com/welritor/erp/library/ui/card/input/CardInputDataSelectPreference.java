/*
 * A card that lets the user pick one record from a server-backed selection dialog and writes the
 * chosen value back to the bound CardInputItem. bindCardInputItem wires an item observer, the
 * title, the enabled state and the extra-column map, then shows the item's current value. A click
 * opens a selection fragment whose DataSelectPreferenceDelegate calls setSelectedResult, and
 * refreshDataSelect re-queries the server using the current value as the filter. The guid, code,
 * name and value fields are the shared state, and SavedState keeps them when the view is
 * recreated.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.protocol.RcpProtocol;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.QuoteUtils;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.components.DataSelect.v2.ERP.ERPDataSelectBaseFragment;
import com.welritor.erp.library.ui.components.DataSelectPreferenceFragment;
import com.welritor.erp.library.ui.extend.hy.DataSelectFragmentForHYSelloutGoods;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

public class CardInputDataSelectPreference extends CardPreference implements IInputCard {

    /**
     * Cookie key passed to both the selection fragment and the refresh request; it is "facade_app"
     * when the two-argument constructor is used.
     */
    private final String currCookieKey;

    /**
     * Package-private so that DataSelectPreferenceDelegate can send the selected row's extra
     * columns to it.
     */
    CardInputObserver mCardInputObserver;

    private CardInputItem mCardInputItem;
    private Delegate delegate;
    /**
     * Supplies the values of quote columns from other fields. Both the dialog and
     * refreshDataSelect dereference it without a check, so it must be set before either one runs.
     */
    public DataSelectQuoteObserver mDataSelectQuoteObserver;
    private String mGuid;
    private String mCode;
    private String mName;
    /**
     * The string written to the item. setSelectedResult picks it from guid, code or name according
     * to SelectTextBoxType.
     */
    private String mValue;

    private CharSequence formatSummary() {
        // Only SelectShowType "0" shows the name alone. Any other value, including null, shows the
        // code and the name separated by two spaces: code A01 and name Steel give "A01  Steel",
        // and a missing code gives "  Steel".
        boolean showCode = !TextUtils.equals("0", mCardInputItem.SelectShowType);
        String formatSummary = "";
        if (showCode) {
            formatSummary = String.format("%s  %s", (TextUtils.isEmpty(mCode)) ? "" : mCode, (TextUtils.isEmpty(mName)) ? "" : mName);
        } else {
            formatSummary = (TextUtils.isEmpty(mName)) ? "" : mName;
        }
        return formatSummary;
    }

    private void initValue(String guid, String code, String name) {
        mGuid = guid;
        mCode = code;
        mName = name;
    }

    final void changeInputValue(String value) {
        mValue = value;
        // A value pushed from the item carries no separate guid, code or name, so all three take
        // that same string. The value "X" therefore shows as "X  X" unless SelectShowType is "0".
        initValue(mValue, mValue, mValue);
        setSummary(formatSummary());
    }

    private void showDataSelectDailog() {
        String dataselect = mCardInputItem.SelectSourceCode;
        // Without a source code there is nothing to query, so the click does nothing.
        if (TextUtils.isEmpty(dataselect)) {
            return;
        }
        String dataselect_name = getTitle().toString();
        ERPDataSelectBaseFragment f = null;
        // One specific source code gets a dedicated fragment class; every other source code uses
        // the generic DataSelectPreferenceFragment.
        if (TextUtils.equals("662453-SellOrderGoodsSlect", dataselect)) {
            f = new DataSelectFragmentForHYSelloutGoods();
        } else {
            f = new DataSelectPreferenceFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("datatselect_cookie_key", currCookieKey);
        bundle.putString("dataselect_name", dataselect_name);
        bundle.putString("dataselect_handlername", "CloudBaseFacade");
        bundle.putString("dataselect_querytype", "LoadDataSelectData");
        bundle.putString("dataselect_type", dataselect);
        bundle.putString("dataselect_empty_text", String.format("无该检索条件的%s数据", dataselect_name));

        //quotecolumns
        String[] quoteColumns = QuoteUtils.setupQuoteColumns(mCardInputItem.SelectQuoteColumns);
        // The dialog receives the other fields' current quote values so that it can restrict its
        // query.
        Bundle quoteValBub = mDataSelectQuoteObserver.onCreateQuoteValue(quoteColumns);
        bundle.putBundle("dataselect_quote_columns", quoteValBub);

        f.setArguments(bundle);
        // The dialog allows one row and free input. The chosen row comes back through
        // DataSelectPreferenceDelegate, which calls setSelectedResult.
        f.setIsMultiSelect(false);
        f.enableInput(true);
        f.setDataSelectDelegate(new DataSelectPreferenceDelegate(this));
        // The fragment manager comes from the Delegate that the constructor requires.
        f.show(delegate.onNeedFragmentManager(), CardInputDataSelectPreference.class.getCanonicalName());
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        // The item observer routes values set on the item to changeInputValue, which updates the
        // summary without writing back.
        mCardInputItem.addCardInputItemObserver(new DataSelectItemObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setEnabled(mCardInputItem.isEnable);
        // This must follow the assignment of mCardInputItem because setupOtherColumns reads
        // SelectOther from it.
        mOtherColumns = setupOtherColumns();
        changeInputValue(mCardInputItem.getValue());
    }

    public String getCode() {
        return mCode;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        // A null value, for example before anything is bound or selected, is reported as an empty
        // string.
        return mValue==null?"":mValue;
    }

    @Override
    protected void onClick() {
        showDataSelectDailog();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact class is checked, so any other state is handed to the superclass untouched.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The superclass restores its own part first, and then the four selection fields are
        // copied back.
        super.onRestoreInstanceState(savedState.getSuperState());

        mGuid = savedState.guid;
        mCode = savedState.code;
        mName = savedState.name;
        mValue = savedState.value;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState myState = new SavedState(superState);
        myState.guid = mGuid;
        myState.code = mCode;
        myState.name = mName;
        myState.value = mValue;
        return myState;
    }

    public Connect refreshDataSelect(RefreshDataDelegate refreshDelegate) {
        HashMap<String, String> pm = new HashMap<>();
        pm.put("DATASELECTTYPE", mCardInputItem.SelectSourceCode);
        // The item's current value serves as the server-side filter.
        pm.put("FILTER", mCardInputItem.getValue());

        //quotecolumns
        String[] quoteColumns = QuoteUtils.setupQuoteColumns(mCardInputItem.SelectQuoteColumns);
        Bundle quoteValBub = mDataSelectQuoteObserver.onCreateQuoteValue(quoteColumns);
        // Quote values are sent as a JSON object under QUOTECOLUMNS only when at least one exists.
        if (quoteValBub != null && quoteValBub.size() > 0) {
            HashMap<String, String> quoteMap = DataConverter.bundleToMap(quoteValBub);
            pm.put("QUOTECOLUMNS", new Gson().toJson(quoteMap));
        }

        RcpProtocol protocol = RcpProtocol.create(currCookieKey, "CloudBaseFacade", "RefreshDataSelect", pm);
        RCPConnect connect = new RCPConnect.Builder(CardInputDataSelectPreference.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(new RefreshAckDelegate(this, refreshDelegate)).build();
        // The request is sent asynchronously, and RefreshAckDelegate routes the reply to
        // refreshDelegate. The Connect is returned so that the caller can keep a handle on the
        // request.
        ProtocolSender.sendLegacy(getContext(), currCookieKey, connect);
        return connect;
    }

    public void setDataSelectQuoteObserver(DataSelectQuoteObserver observer) {
        mDataSelectQuoteObserver = observer;
    }

    public void setSelectedResult(String guid, String code, String name) {
        mGuid = guid;
        mCode = code;
        mName = name;

        String textboxtype = mCardInputItem.SelectTextBoxType;
        // SelectTextBoxType chooses what the item stores: "0" stores the name, "1" the code and
        // "2" the guid. Any other value, including null, stores an empty string.
        if (TextUtils.equals(textboxtype, "0")) {
            mValue = mName;
        } else if (TextUtils.equals(textboxtype, "1")) {
            mValue = mCode;
        } else if (TextUtils.equals(textboxtype, "2")) {
            mValue = mGuid;
        } else {
            mValue = "";
        }

        // This updates the item only; the card observer is notified afterwards by
        // DataSelectPreferenceDelegate when extra columns exist.
        mCardInputItem.changeValueFromCard(mValue);
        setSummary(formatSummary());
    }

    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        String guid;
        String code;
        String name;
        String value;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // The read order must match the order in writeToParcel: guid, code, name, value.
            guid = source.readString();
            code = source.readString();
            name = source.readString();
            value = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(guid);
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(value);
        }
    }

    /**
     * Maps uppercased column keys of a selected row to the target keys under which their values
     * are passed to the observer. It is null when SelectOther is empty.
     */
    HashMap<String, String> mOtherColumns;

    public HashMap<String, String> setupOtherColumns() {
        HashMap<String, String> otherMap = null;
        String other = mCardInputItem.SelectOther;
        if (!StringHelper.isNullOrEmpty(other)) {
            // Uppercasing happens before parsing, so both sides of each pair are uppercase. Row
            // bundles must use uppercase keys for the lookups in DataSelectPreferenceDelegate to
            // match.
            other = other.toUpperCase();
            otherMap = TableFormatParser.parseBracketPairs(other, ",");
        }
        return otherMap;
    }

    public static interface Delegate {
        FragmentManager onNeedFragmentManager();
    }

    public static interface RefreshDataDelegate {
        public void onRefreshCallback(RCPDataTable data, boolean showSnackbar, String text);
    }

    public static interface DataSelectQuoteObserver {
        Bundle onCreateQuoteValue(String[] quotecolumns);
    }

    public CardInputDataSelectPreference(Context context, Delegate delegate) {
        // Uses "facade_app" as the cookie key.
        this(context, "facade_app", delegate);
    }

    public CardInputDataSelectPreference(Context context, String currCookieKey, Delegate delegate) {
        super(context);
        // A null delegate is rejected here because opening the dialog always needs a
        // FragmentManager from it.
        if (delegate == null) {
            throw new NullPointerException("CardInputDataSelectPreference Delegate is null!");
        }
        this.currCookieKey = currCookieKey;
        this.delegate = delegate;
    }
}
