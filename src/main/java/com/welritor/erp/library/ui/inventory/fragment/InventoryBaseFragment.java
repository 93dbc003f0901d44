/*
 * Holds the counting context that the inventory fragments share, read from the argument Bundle
 * during onCreate, and builds the starting parameter map for facade requests.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.ui.base.BaseFragment;

import java.util.HashMap;

public abstract class InventoryBaseFragment extends BaseFragment {
    public String cookie;
    protected String accountCode, accountName;
    protected int billMethod;
    protected String billType;

    protected String unitName, unitCode, deviceCode, billNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * Needs a non-null argument Bundle. Missing strings default to empty text, except cookie,
     * which stays null; METHOD defaults to 0.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        cookie = args.getString("cookie");
        billType = args.getString("TYPE", "");
        billMethod = args.getInt("METHOD", 0);
        accountCode = args.getString("account_code", "");
        accountName = args.getString("account_name", "");
        billNo = args.getString("BILLNO", "");
        deviceCode = args.getString("DEVICECODE", "");
        unitCode = args.getString("UNIT_CODE", "");
        unitName = args.getString("UNIT_NAME", "");
    }

    /**
     * Returns a new map on each call. PDBILLTYPE, holding billMethod, is added only when billType
     * is exactly "HEAD"; TextUtils.equals lets a null billType simply not match.
     */
    protected HashMap<String, Object> createParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.equals(billType, "HEAD")) {
            map.put("PDBILLTYPE", billMethod);
        }
        return map;
    }
}
