/*
 * Rebuilds BillAuditDetailParams from a Parcel by reading its value map, using HashMap's class
 * loader to resolve the map contents; the two Parcelable.Creator methods delegate to the public
 * readParams and newParamsArray methods.
 */
package com.welritor.erp.library.ui.bill.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

final class BillAuditDetailParamsCreator implements Parcelable.Creator<BillAuditDetailParams> {

    @Override
    public BillAuditDetailParams createFromParcel(Parcel source) {
        return readParams(source);
    }

    @Override
    public BillAuditDetailParams[] newArray(int size) {
        return newParamsArray(size);
    }

    public BillAuditDetailParams[] newParamsArray(int size) {
        return null;
    }

    public BillAuditDetailParams readParams(Parcel src) {
        BillAuditDetailParams params = new BillAuditDetailParams();

        params.valueMap = src.readHashMap(HashMap.class.getClassLoader());

        return params;
    }
}
