/*
 * Rebuilds a MapParcelable from a parcel by reading its map back into the map field, and allocates
 * arrays of the requested size when the platform unparcels arrays of them.
 */
package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class MapParcelableCreator implements Parcelable.Creator<MapParcelable> {
    @Override
    public MapParcelable createFromParcel(Parcel source) {
        MapParcelable parcelable = new MapParcelable();

        parcelable.map = source.readHashMap(Map.class.getClassLoader());
        return parcelable;
    }

    @Override
    public MapParcelable[] newArray(int size) {
        return new MapParcelable[size];
    }
}
