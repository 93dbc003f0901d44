/*
 * Parcelable creator for PreferenceForServerAccount saved state. createFromParcel and newArray
 * delegate to readState and newStateArray.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerAccountSavedStateCreator implements Parcelable.Creator<PreferenceForServerAccount.SavedState> {
    @Override
    public PreferenceForServerAccount.SavedState createFromParcel(Parcel in) {
        return readState(in);
    }

    public PreferenceForServerAccount.SavedState readState(Parcel in) {
        return new PreferenceForServerAccount.SavedState(in);
    }

    @Override
    public PreferenceForServerAccount.SavedState[] newArray(int size) {
        return newStateArray(size);
    }

    public PreferenceForServerAccount.SavedState[] newStateArray(int size) {
        // A size of zero gives an empty array; otherwise every slot starts out null until filled.
        return new PreferenceForServerAccount.SavedState[size];
    }
}
