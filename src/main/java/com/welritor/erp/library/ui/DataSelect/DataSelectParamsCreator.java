/*
 * Parcelable creator that rebuilds DataSelectSteamLoaderParams from a parcel, and whose untyped
 * Creator methods delegate to the typed ones.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Parcel;
import android.os.Parcelable;

final class DataSelectParamsCreator implements Parcelable.Creator {
    public DataSelectSteamLoaderParams parseParams(Parcel parcel) {
        return new DataSelectSteamLoaderParams(parcel);
    }

    public DataSelectSteamLoaderParams[] newParamsArray(int size) {
        return new DataSelectSteamLoaderParams[size];
    }


    @Override
    public Object createFromParcel(Parcel in) {
        return parseParams(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The returned array has the element type DataSelectSteamLoaderParams, so callers can cast
        // it to that type.
        return newParamsArray(size);
    }
}
