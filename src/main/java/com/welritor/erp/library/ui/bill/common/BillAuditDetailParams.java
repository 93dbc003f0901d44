/*
 * Carries a raw HashMap of audit message values through a Parcel. writeToParcel writes the whole
 * map, and getParam reads one entry back as a string.
 */
package com.welritor.erp.library.ui.bill.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 审核消息的参数 (MESSAGE_SENDNAME, MESSAGE_CREATETIME, MESSAGE_CONTENT ...)
 */
public class BillAuditDetailParams implements Parcelable {
    public static final Creator<BillAuditDetailParams> CREATOR = new BillAuditDetailParamsCreator();
    public HashMap valueMap = new HashMap();

    public String getParam(String key) {
        Object value = valueMap.get(key);
        // A missing key or a null value gives an empty string, never null; any other value goes
        // through toString.
        return value == null ? "" : value.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(valueMap);
    }
}
