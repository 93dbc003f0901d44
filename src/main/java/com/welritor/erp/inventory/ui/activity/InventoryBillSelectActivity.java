/*
 * Handles a chosen inventory bill. It repacks the bill's fields into an InventoryParams bundle
 * stored under "inventory_bill_entity" and opens InventoryMenuActivity with it. Bill text fields
 * come from the selected bundle, while type, mode and device code come from SettingStore on the
 * device. Scanner resources are released when the screen is destroyed.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v2.InventoryMenuActivity;
import com.welritor.erp.library.ui.inventory.InventoryBillNoSelectActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;

import java.util.List;

public class InventoryBillSelectActivity extends InventoryBillNoSelectActivity {

    @Override
    protected void returnSelectedBill(List<Bundle> billEntities) {
        // Only the first selected bill is used, so the list must not be empty.
        Bundle bundle = billEntities.get(0);
        Intent intent = new Intent(this, InventoryMenuActivity.class);
        Bundle billBundle = new Bundle();
        InventoryParams.InventoryParamsBuilder entityBuilder = new InventoryParams.InventoryParamsBuilder();
        // Missing text fields fall back to "", and ISSHOWBOOKQUANTITY falls back to "0".
        entityBuilder.setBillNo(bundle.getString("方案编号", ""));
        entityBuilder.setBillName(bundle.getString("方案名称", ""));
        entityBuilder.setScopeCode(bundle.getString("范围编号", ""));
        entityBuilder.setScopeName(bundle.getString("范围名称", ""));
        entityBuilder.setStockCode(bundle.getString("仓库编号", ""));
        entityBuilder.setStockName(bundle.getString("仓库名称", ""));
        entityBuilder.setModeText(bundle.getString("盘点方式", ""));
        entityBuilder.setShowBookQuantity(bundle.getString("ISSHOWBOOKQUANTITY", "0"));
        String inventoryType = SettingStore.getInventoryType(this);
        entityBuilder.setType(inventoryType);
        entityBuilder.setMode(SettingStore.getInventoryMode(this));
        entityBuilder.setDeviceCode(SettingStore.getDeviceCode(this));
        // These two flags are set only when their key is present, and are true only for the exact
        // string "1". When a key is absent the builder keeps its own default.
        if (bundle.containsKey("DECIMALCOUNT")) {
            String enableDecimalCount = bundle.getString("DECIMALCOUNT");
            entityBuilder.setEnableDecimalCount(TextUtils.equals("1", enableDecimalCount));
        }
        if (bundle.containsKey("ISASSIGN")) {
            String bookQuantityAutoInput = bundle.getString("ISASSIGN");
            entityBuilder.setBookQuantityAutoInput(TextUtils.equals("1", bookQuantityAutoInput));
        }
        // Unlike the two flags above, a missing NEEDCOMPLETE key sets the flag to false
        // explicitly.
        if (bundle.containsKey("NEEDCOMPLETE")) {
            String needCompleteAction = bundle.getString("NEEDCOMPLETE");
            entityBuilder.setEnableCompletedAction(TextUtils.equals("1", needCompleteAction));
        } else {
            entityBuilder.setEnableCompletedAction(false);
        }
        entityBuilder.setForm(inventoryForm);
        billBundle.putBundle("inventory_bill_entity", entityBuilder.build());
        intent.putExtras(billBundle);
        startActivity(intent);
    }

    @Override
    protected void disableInputMode() {
        // Takes the input field returned by enableInputMode, clears it, then focuses it and shows
        // the keyboard so the next entry starts empty.
        EditText inputView = enableInputMode();
        inputView.setText("");
        inputView.requestFocus();
        AndroidUtilities.showKeyboard(inputView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the scanner is released last.
        releaseObmScanner();
    }
}
