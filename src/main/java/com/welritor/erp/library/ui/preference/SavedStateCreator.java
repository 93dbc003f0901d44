/*
 * Parcelable creator that rebuilds PreferenceForAuthorize.SavedState from a parcel; the framework
 * calls createFromParcel and newArray, which forward to createSavedState and newSavedStateArray.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;

final class SavedStateCreator implements android.os.Parcelable.Creator<PreferenceForAuthorize.SavedState> {
    public PreferenceForAuthorize.SavedState createSavedState(Parcel parcel) {
        return new PreferenceForAuthorize.SavedState(parcel);
    }

    /**
     * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires.
     */
    public PreferenceForAuthorize.SavedState[] newSavedStateArray(int i) {
        return new PreferenceForAuthorize.SavedState[i];
    }

    public PreferenceForAuthorize.SavedState createFromParcel(Parcel parcel)// 从Parcel中创建实现类
    {
        return createSavedState(parcel);
    }

    public PreferenceForAuthorize.SavedState[] newArray(int i)// 创建实现类的数组
    {
        return newSavedStateArray(i);
    }
}
