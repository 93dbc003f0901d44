/*
 * Parcelable creator for ERPDataSelectTemplate.Item, exposed as Item.CREATOR. createFromParcel
 * uses the Parcel constructor, and newArray allocates a typed array of the requested size.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<ERPDataSelectTemplate.Item> {
    public ERPDataSelectTemplate.Item createFromParcel(Parcel in) {
        return new ERPDataSelectTemplate.Item(in);
    }

    public ERPDataSelectTemplate.Item[] newArray(int size) {
        return new ERPDataSelectTemplate.Item[size];
    }
}
