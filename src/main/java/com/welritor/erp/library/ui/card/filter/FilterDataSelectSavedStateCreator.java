/*
 * Parcelable creator for FilterDataSelectPreference.SavedState: createFromParcel rebuilds guid,
 * code and name through the Parcel constructor, and newArray allocates typed arrays.
 */
package com.welritor.erp.library.ui.card.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterDataSelectSavedStateCreator implements Parcelable.Creator<FilterDataSelectPreference.SavedState> {

    @Override
    public FilterDataSelectPreference.SavedState createFromParcel(Parcel source) {
        return new FilterDataSelectPreference.SavedState(source);
    }

    @Override
    public FilterDataSelectPreference.SavedState[] newArray(int size) {
        return new FilterDataSelectPreference.SavedState[size];
    }

}
