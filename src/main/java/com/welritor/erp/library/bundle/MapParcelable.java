/*
 * A Parcelable wrapper that lets a HashMap travel in a Bundle or Intent. writeToParcel writes only
 * the map, and reading it back is left to CREATOR.
 */
package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Carries a map through a Bundle or Intent.
 */
public class MapParcelable implements Parcelable {
    public static final Parcelable.Creator<MapParcelable> CREATOR = new MapParcelableCreator();

    /**
     * Set this before the object is parcelled, because writeToParcel writes whatever it holds at
     * that moment.
     */
    public HashMap map;

    public MapParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
    }
}
