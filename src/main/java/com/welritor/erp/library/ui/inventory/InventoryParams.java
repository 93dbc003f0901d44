/*
 * Holds the settings of one stock-taking session, read from a Bundle of string keys, and can write
 * the core ones back out through the nested builder. The constructor fills every field with a
 * default when a key is missing, and stock code and name fall back to the scope values. The form
 * string picks the screen title, the start-button label and whether bill import is allowed. The
 * builder writes the same key names the constructor reads, so toBundle output can be fed back into
 * the constructor.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.text.TextUtils;

public class InventoryParams {

    public final String billName;
    public final String billNo;
    public final String scopeCode;
    public final String scopeName;
    public final String stockCode;
    public final String stockName;
    public final String showBookQuantity;
    public final String modeText;
    public final String type;
    public final int mode;
    public final String deviceCode;
    public final boolean enableDecimalCount;
    public final boolean bookQuantityAutoInput;
    public final String form;
    public final boolean enableCompletedAction;
    public final boolean enableResetConfirm;
    /**
     * Only read through isImportEnabled, which lets the spot-check form override it.
     */
    private final boolean enableImportBill;

    public InventoryParams(Bundle params) {
        // Bundle.getString with a default returns the default both when the key is absent and when
        // it maps to null, so these fields are never null.
        this.billNo = params.getString("inventory_bill_no", "");
        this.billName = params.getString("inventory_bill_name", "");
        this.scopeCode = params.getString("inventory_scope_code", "");
        this.scopeName = params.getString("inventory_scope_name", "");
        // Stock falls back to scope only when the key is absent. A key present with a null value
        // yields "" rather than the scope code.
        if (params.containsKey("inventory_stock_code")) {
            this.stockCode = params.getString("inventory_stock_code", "");
        } else {
            this.stockCode = this.scopeCode;
        }
        if (params.containsKey("inventory_stock_name")) {
            this.stockName = params.getString("inventory_stock_name", "");
        } else {
            this.stockName = this.scopeName;
        }
        this.showBookQuantity = params.getString("inventory_show_book_quantity", "");
        this.modeText = params.getString("inventory_mode_text", "");
        this.type = params.getString("inventory_type", "");
        this.mode = params.getInt("inventory_mode", 0);
        this.deviceCode = params.getString("inventory_device_code", "");
        if (params.containsKey("inventory_enable_decimal_count")) {
            this.enableDecimalCount = params.getBoolean("inventory_enable_decimal_count", false);
        } else {
            this.enableDecimalCount = false;
        }
        if (params.containsKey("inventory_bookquantity_autoinput")) {
            this.bookQuantityAutoInput = params.getBoolean("inventory_bookquantity_autoinput", false);
        } else {
            this.bookQuantityAutoInput = false;
        }
        if (params.containsKey("inventory_form")) {
            // A present key holding null also resolves to "FORM_PD", so every form check below
            // sees a non-null string.
            this.form = params.getString("inventory_form", "FORM_PD");
        } else {
            this.form = "FORM_PD";
        }

        // Import defaults to allowed and reset confirmation defaults to on, while the completed
        // action, decimal counts and book-quantity auto input default to off.
        if (params.containsKey("enable_import_bill")) {
            this.enableImportBill = params.getBoolean("enable_import_bill", true);
        } else {
            this.enableImportBill = true;
        }
        if (params.containsKey("enable_reset_confirm")) {
            this.enableResetConfirm = params.getBoolean("enable_reset_confirm", true);
        } else {
            this.enableResetConfirm = true;
        }
        if (params.containsKey("enable_completed_action")) {
            this.enableCompletedAction = params.getBoolean("enable_completed_action", false);
        } else {
            this.enableCompletedAction = false;
        }
    }

    /**
     * The extra must hold a nested Bundle under "inventory_bill_entity". If it is absent,
     * getBundle returns null and the constructor's first getString call fails.
     */
    public static InventoryParams fromBillEntity(Bundle extra) {
        Bundle billEntity = extra.getBundle("inventory_bill_entity");
        return new InventoryParams(billEntity);
    }

    /**
     * A FORM_CHECK session never allows import, whatever enable_import_bill says. Any other form
     * uses that flag, which defaults to true.
     */
    public boolean isImportEnabled() {
        boolean isSpotCheckForm = isSpotCheckForm();
        if (isSpotCheckForm) {
            return false;
        }
        return enableImportBill;
    }

    /**
     * FORM_CHECK, FORM_FP and FORM_DTPD each get their own label. Any other form, including the
     * default FORM_PD, gets the generic one.
     */
    public String getStartButtonText() {
        if (TextUtils.equals("FORM_CHECK", form)) {
            return "开始抽盘";
        }
        if (TextUtils.equals("FORM_FP", form)) {
            return "开始复盘";
        }
        if (TextUtils.equals("FORM_DTPD", form)) {
            return "开始动态盘点";
        }
        return "开始盘点";
    }

    public boolean shouldAutoInputBookQuantity() {
        // Needs both flags. If showBookQuantity is anything but exactly "1", auto input stays off
        // even when requested.
        return bookQuantityAutoInput && isShowBookQuantity();
    }

    public boolean isSpotCheckForm() {
        boolean isSpotCheck = TextUtils.equals("FORM_CHECK", form);
        return isSpotCheck;
    }

    public boolean isShowBookQuantity() {
        return TextUtils.equals("1", showBookQuantity);
    }

    /**
     * Title selection uses the same three form checks and fallback as getStartButtonText.
     */
    public CharSequence getTitleText() {
        if (TextUtils.equals("FORM_CHECK", form)) {
            return "抽盘盘点";
        }
        if (TextUtils.equals("FORM_FP", form)) {
            return "复盘盘点";
        }
        if (TextUtils.equals("FORM_DTPD", form)) {
            return "动态盘点";
        }
        return "盘点";
    }

    /**
     * Because stock code and name are written explicitly, reparsing this bundle keeps them as they
     * are and does not fall back to scope values.
     */
    public Bundle toBundle() {
        InventoryParamsBuilder builder = new InventoryParamsBuilder();
        builder.setBillNo(billNo);
        builder.setBillName(billName);
        builder.setScopeCode(scopeCode);
        builder.setScopeName(scopeName);
        builder.setStockCode(stockCode);
        builder.setStockName(stockName);
        builder.setModeText(modeText);
        builder.setShowBookQuantity(showBookQuantity);
        builder.setType(type);
        builder.setMode(mode);
        builder.setDeviceCode(deviceCode);
        builder.setEnableDecimalCount(enableDecimalCount);
        builder.setBookQuantityAutoInput(bookQuantityAutoInput);
        builder.setForm(form);
        builder.setEnableCompletedAction(enableCompletedAction);
        return builder.build();
    }

    /**
     * Writes into a single Bundle created with the builder. build returns that same instance, so
     * calling a setter after build also changes the bundle already returned.
     */
    public static class InventoryParamsBuilder {
        private final Bundle bundle = new Bundle();

        public Bundle build() {
            return bundle;
        }

        public InventoryParamsBuilder setMode(int mode) {
            bundle.putInt("inventory_mode", mode);
            return this;
        }

        public InventoryParamsBuilder setBillName(String billName) {
            bundle.putString("inventory_bill_name", billName);
            return this;
        }

        public InventoryParamsBuilder setBookQuantityAutoInput(boolean bookQuantityAutoInput) {
            bundle.putBoolean("inventory_bookquantity_autoinput", bookQuantityAutoInput);
            return this;
        }

        public InventoryParamsBuilder setBillNo(String billNo) {
            bundle.putString("inventory_bill_no", billNo);
            return this;
        }

        public InventoryParamsBuilder setEnableCompletedAction(boolean enableCompletedAction) {
            bundle.putBoolean("enable_completed_action", enableCompletedAction);
            return this;
        }

        public InventoryParamsBuilder setScopeCode(String scopeCode) {
            bundle.putString("inventory_scope_code", scopeCode);
            return this;
        }

        public InventoryParamsBuilder setEnableDecimalCount(boolean enableDecimalCount) {
            bundle.putBoolean("inventory_enable_decimal_count", enableDecimalCount);
            return this;
        }

        public InventoryParamsBuilder setScopeName(String scopeName) {
            bundle.putString("inventory_scope_name", scopeName);
            return this;
        }

        public InventoryParamsBuilder setStockCode(String stockCode) {
            bundle.putString("inventory_stock_code", stockCode);
            return this;
        }

        public InventoryParamsBuilder setStockName(String stockName) {
            bundle.putString("inventory_stock_name", stockName);
            return this;
        }

        public InventoryParamsBuilder setDeviceCode(String deviceCode) {
            bundle.putString("inventory_device_code", deviceCode);
            return this;
        }

        public InventoryParamsBuilder setForm(String form) {
            bundle.putString("inventory_form", form);
            return this;
        }

        public InventoryParamsBuilder setModeText(String modeText) {
            bundle.putString("inventory_mode_text", modeText);
            return this;
        }

        public InventoryParamsBuilder setShowBookQuantity(String showBookQuantity) {
            bundle.putString("inventory_show_book_quantity", showBookQuantity);
            return this;
        }

        public InventoryParamsBuilder setType(String type) {
            bundle.putString("inventory_type", type);
            return this;
        }

    }
}
