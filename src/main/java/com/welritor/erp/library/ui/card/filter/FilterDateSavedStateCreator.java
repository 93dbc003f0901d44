/*
 * Parcelable creator for FilterDatePreference.SavedState: createFromParcel reads the date string
 * through the Parcel constructor, and newArray allocates typed arrays.
 */
package com.welritor.erp.library.ui.card.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterDateSavedStateCreator implements Parcelable.Creator<FilterDatePreference.SavedState> {

    @Override
    public FilterDatePreference.SavedState createFromParcel(Parcel source) {
        return new FilterDatePreference.SavedState(source);
    }

    @Override
    public FilterDatePreference.SavedState[] newArray(int size) {
        return new FilterDatePreference.SavedState[size];
    }

}
