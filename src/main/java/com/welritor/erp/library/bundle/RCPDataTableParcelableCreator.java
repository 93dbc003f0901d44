/*
 * Rebuilds an RCPDataTableParcelable from a parcel by reading a single value back into its table
 * field, and allocates arrays of the requested size for the platform.
 */
package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.android.network.core.RCPDataTable;

final class RCPDataTableParcelableCreator implements Parcelable.Creator<RCPDataTableParcelable> {
    @Override
    public RCPDataTableParcelable createFromParcel(Parcel source) {
        RCPDataTableParcelable obj = new RCPDataTableParcelable();

        // readValue returns Object, so the cast throws ClassCastException if the parcel holds
        // another type at this position.
        obj.table = (RCPDataTable) source.readValue(RCPDataTable.class.getClassLoader());
        return obj;
    }

    @Override
    public RCPDataTableParcelable[] newArray(int size) {
        return new RCPDataTableParcelable[size];
    }
}
