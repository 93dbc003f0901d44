/*
 * Parcelable.Creator for DataSelectSteamLoaderParams. Because the interface is used raw, the
 * overridden methods return Object and forward to the typed helpers.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Parcel;
import android.os.Parcelable;

final class DataSelectSteamLoaderParamsCreator
        implements Parcelable.Creator {

    public DataSelectSteamLoaderParams createParams(Parcel parcel) {
        return new DataSelectSteamLoaderParams(parcel);
    }

    public DataSelectSteamLoaderParams[] newParamsArray(int i) {
        return new DataSelectSteamLoaderParams[i];
    }

    @Override
    public Object[] newArray(int i) {
        // newArray(i) yields an array of i null slots.
        return newParamsArray(i);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createParams(parcel);
    }


}
