/*
 * A Parcelable wrapper that lets a data table travel in a Bundle or Intent. writeToParcel stores
 * the table with Parcel.writeValue, and reading it back is left to CREATOR.
 */
package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.android.network.core.RCPDataTable;

/**
 * Carries a data table through a Bundle or Intent.
 */
public class RCPDataTableParcelable implements Parcelable {
    public static final Parcelable.Creator<RCPDataTableParcelable> CREATOR = new RCPDataTableParcelableCreator();

    public RCPDataTable table;

    public RCPDataTableParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue only takes types that Parcel supports, such as Parcelable or Serializable
        // objects, and throws for any other class.
        dest.writeValue(table);
    }
}
