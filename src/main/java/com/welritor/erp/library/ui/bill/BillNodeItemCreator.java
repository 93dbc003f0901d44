/*
 * Parcelable creator for BillNodeItem. Items are rebuilt through the BillNodeItem(Parcel)
 * constructor, which must read fields in the order they were written. Arrays are allocated empty
 * for the framework to fill.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;

final class BillNodeItemCreator implements Parcelable.Creator<BillNodeItem> {

    public BillNodeItem fromParcel(Parcel in) {
        return new BillNodeItem(in);
    }

    public BillNodeItem[] newItemArray(int size) {
        return new BillNodeItem[size];
    }

    @Override
    public BillNodeItem createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public BillNodeItem[] newArray(int size) {
        return newItemArray(size);
    }
}
