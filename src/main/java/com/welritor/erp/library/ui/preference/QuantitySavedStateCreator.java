/*
 * Parcelable creator that rebuilds PreferenceQuantity saved state from a parcel. The interface
 * methods forward to the public helpers readState and newStateArray, which do the work.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class QuantitySavedStateCreator implements Parcelable.Creator<PreferenceQuantity.SavedState> {
    @Override
    public PreferenceQuantity.SavedState createFromParcel(Parcel in) {
        return readState(in);
    }

    public PreferenceQuantity.SavedState readState(Parcel in) {
        return new PreferenceQuantity.SavedState(in);
    }

    @Override
    public PreferenceQuantity.SavedState[] newArray(int size) {
        return newStateArray(size);
    }

    public PreferenceQuantity.SavedState[] newStateArray(int size) {
        // A size of zero gives an empty array; otherwise every slot starts out null.
        return new PreferenceQuantity.SavedState[size];
    }
}
