/*
 * Turns the bill picked from the bill list into count parameters and opens the count menu with
 * them. returnSelectedBill reads the plan, scope, warehouse and mode fields of the first selected
 * row. It adds type, mode and device code from local settings. It then packs the built parameters
 * under inventory_bill_entity for InventoryMenuActivity, without finishing this screen.
 */
package com.welritor.erp.inventory.one.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.inventory.one.ui.base.InventoryBillNoSelectActivity;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.ui.inventory.InventoryParams;

import java.util.List;

/**
 * 盘点单据选择
 */
public class InventoryBillSelectActivity extends InventoryBillNoSelectActivity {
    @Override
    protected void returnSelectedBill(List<Bundle> data) {
        // Only the first selected row is read; the list must hold at least one entry.
        Bundle bundle = data.get(0);
        Intent intent = new Intent(this, InventoryMenuActivity.class);
        Bundle menuBundle = new Bundle();

        InventoryParams.InventoryParamsBuilder inventoryParamsBuilder = new InventoryParams.InventoryParamsBuilder();
        inventoryParamsBuilder.setBillNo(bundle.getString("方案编号", ""));
        inventoryParamsBuilder.setBillName(bundle.getString("方案名称", ""));
        inventoryParamsBuilder.setScopeCode(bundle.getString("范围编号", ""));
        inventoryParamsBuilder.setScopeName(bundle.getString("范围名称", ""));
        inventoryParamsBuilder.setStockCode(bundle.getString("仓库编号", ""));
        inventoryParamsBuilder.setStockName(bundle.getString("仓库名称", ""));
        inventoryParamsBuilder.setModeText(bundle.getString("盘点方式", ""));
        // Missing row fields fall back to empty strings, and ISSHOWBOOKQUANTITY falls back to "0".
        inventoryParamsBuilder.setShowBookQuantity(bundle.getString("ISSHOWBOOKQUANTITY", "0"));
        inventoryParamsBuilder.setType(SettingStore.getInventoryType(this));
        inventoryParamsBuilder.setMode(SettingStore.getInventoryMode(this));
        inventoryParamsBuilder.setDeviceCode(SettingStore.getDeviceCode(this));
        // DECIMALCOUNT and ISASSIGN are set only when present, so an absent key leaves the
        // builder's own default. A value counts as on only when it is exactly "1".
        if (bundle.containsKey("DECIMALCOUNT")) {
            inventoryParamsBuilder.setEnableDecimalCount(TextUtils.equals("1", bundle.getString("DECIMALCOUNT")));
        }
        if (bundle.containsKey("ISASSIGN")) {
            inventoryParamsBuilder.setBookQuantityAutoInput(TextUtils.equals("1", bundle.getString("ISASSIGN")));
        }
        // Unlike the two flags above, NEEDCOMPLETE is always set, to false when the key is
        // missing.
        if (bundle.containsKey("NEEDCOMPLETE")) {
            inventoryParamsBuilder.setEnableCompletedAction(TextUtils.equals("1", bundle.getString("NEEDCOMPLETE")));
        } else {
            inventoryParamsBuilder.setEnableCompletedAction(false);
        }
        inventoryParamsBuilder.setForm(formType);

        menuBundle.putBundle("inventory_bill_entity", inventoryParamsBuilder.build());
        intent.putExtras(menuBundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gets the search field from enableInputMode, then clears it, focuses it and shows the
     * keyboard so the user can type right away.
     */
    @Override
    protected void disableInputMode() {
        EditText searchEditText = enableInputMode();
        searchEditText.setText("");
        searchEditText.requestFocus();
        AndroidUtilities.showKeyboard(searchEditText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }
}
