/*
 * A card that lets the user pick one record from a data-select dialog and offers it as a
 * DATASELECT filter made of guid, code and name. A click opens a DataSelectPreferenceFragment, but
 * only once setDataSelectType has set a non-empty type. The fragment reports back through
 * FilterDataSelectCallback, which calls setFilterValue to store the three strings and rebuild the
 * summary. The same three strings go into SavedState, so the choice survives a state restore. The
 * host supplies a FilterDataSelectDelegate whose FragmentManager shows the dialog.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.components.DataSelectPreferenceFragment;

public class FilterDataSelectPreference extends CardPreference implements IFilterPreference {

    /**
     * Host that supplies the FragmentManager; it is read only when the dialog is shown.
     */
    private FilterDataSelectDelegate filterDataSelectDelegate;

    private String mGuid;
    private String mCode;
    private String mName;
    /**
     * Set by setDataSelectType; while it is null or empty, clicks do nothing.
     */
    private String mDataSelectType;

    public FilterDataSelectPreference(Context context, FilterDataSelectDelegate filterDataSelectDelegate) {
        super(context);
        this.filterDataSelectDelegate = filterDataSelectDelegate;
    }

    @Override
    public boolean checkValueSafe() {
        return true;
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public int getFilterType() {
        return FilterType.DATASELECT;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue value = new FilterValue();
        value.key = getKey();
        value.name = getTitle().toString();
        value.type = getFilterType();
        // Null or empty fields become "", so the array always has three non-null entries in the
        // order guid, code, name.
        value.value = new String[]{
                TextUtils.isEmpty(mGuid) ? "" : mGuid,
                TextUtils.isEmpty(mCode) ? "" : mCode,
                TextUtils.isEmpty(mName) ? "" : mName
        };
        return value;
    }

    @Override
    protected void onClick() {
        if (!TextUtils.isEmpty(mDataSelectType)) {
            showDataSelectDailog();
        }
    }

    @Override
    public void setFilterDefaultValue(String defaultValue) {

    }

    /**
     * Package-private so the callback and the restore path can both set the value. The summary is
     * code and name joined by two spaces: code "A01" and name "Steel" show "A01  Steel". An empty
     * code clears the summary even when a name is present.
     */
    final void setFilterValue(String guid, String code, String name) {
        this.mGuid = guid;
        this.mCode = code;
        this.mName = name;
        String summary = "";
        if (!TextUtils.isEmpty(mCode)) {
            summary = String.format("%s  %s", mCode, mName);
        }
        setSummary(summary);
    }

    /**
     * The title serves both as the dialog name and inside the empty-result message; the handler
     * and query type are fixed strings, and the type comes from mDataSelectType.
     */
    private void showDataSelectDailog() {
        String title = getTitle().toString();
        DataSelectPreferenceFragment fragment = new DataSelectPreferenceFragment();
        Bundle extra = new Bundle();
        extra.putString("dataselect_name", title);
        extra.putString("dataselect_handlername", "CloudBaseFacade");
        extra.putString("dataselect_querytype", "LoadDataSelectData");
        extra.putString("dataselect_type", mDataSelectType);
        extra.putString("dataselect_empty_text", String.format("无该检索条件的%s数据", title));
        fragment.setArguments(extra);
        // A fresh callback bound to this preference carries the selection back to setFilterValue.
        fragment.setDataSelectDelegate(new FilterDataSelectCallback(this));
        // Needs the delegate passed to the constructor; "DataSelect" is the fragment tag.
        fragment.show(filterDataSelectDelegate.getFragmentManager(), "DataSelect");
    }

    public void setDataSelectType(String dataSelectType) {
        this.mDataSelectType = dataSelectType;
    }

    public static interface FilterDataSelectDelegate {
        FragmentManager getFragmentManager();
    }

    /**
     * Holds the three selected strings on top of the superclass state; writeToParcel must write
     * them in the same order the Parcel constructor reads them.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new FilterDataSelectSavedStateCreator();

        String guid;
        String code;
        String name;

        public SavedState(Parcel source) {
            super(source);
            guid = source.readString();
            code = source.readString();
            name = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(guid);
            dest.writeString(code);
            dest.writeString(name);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState myState = new SavedState(superState);
        myState.guid = mGuid;
        myState.code = mCode;
        myState.name = mName;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked; null or any other state goes straight to the
        // superclass, and the current selection is left as it is.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Goes through setFilterValue so the summary is rebuilt along with the fields.
        setFilterValue(myState.guid, myState.code, myState.name);
    }
}
