/*
 * Static getters and setters over the private "InventorySetting" preferences file. It holds the
 * inventory mode and type, template names, device code, a materiel-select switch and the
 * counting-screen options. Each call looks the file up again from the passed Context, so nothing
 * is cached here. The toggle methods link two options: turning auto-confirm on also sets
 * confirm-default-is-one, and turning confirm-default-is-one off also clears auto-confirm.
 */
package com.welritor.erp.inventory.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SettingStore {

    /**
     * Defaults to 0 when no mode has been stored; SessionCache and Navigator read the mode through
     * here.
     */
    public static int getInventoryMode(Context context) {
        return getPreferences(context).getInt("inventoryMode", 0);
    }

    public static void setInventoryMode(Context context,int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("inventoryMode", value);
        // apply queues an asynchronous disk write, while commit writes synchronously and returns a
        // result. Because of the commit, the value is on disk by the time this method returns.
        editor.apply();
        editor.commit();
    }

    public static void setInventoryType(Context context,String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("inventoryType", value);
        editor.apply();
        editor.commit();
    }

    public static String getInventoryType(Context context) {
        // An unset type reads as an empty string, not null.
        return getPreferences(context).getString("inventoryType", "");
    }

    public static Set<String> getInventoryTemplates(Context context) {
        // Returns a fresh empty HashSet when no templates are stored.
        return getPreferences(context).getStringSet("inventoryTemplates", new HashSet<String>());
    }

    public static void setInventoryTemplates(Context context, Set<String> values) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Only commit is used here, so the write is synchronous.
        editor.putStringSet("inventoryTemplates", values);
        editor.commit();
    }

    public static boolean isPdAutoConfirm(Context context) {
        return getPreferences(context).getBoolean("inventory_pd_auto_confirm", false);
    }

    public static void togglePdAutoConfirm(Context context) {
        // Example: with auto-confirm off, confirm-default-is-one is set true and then auto-confirm
        // is set true. With auto-confirm on, only auto-confirm is turned off, and default-is-one
        // keeps its value.
        boolean isValue = isPdAutoConfirm(context);
        if (!isValue) {
            setPdConfirmDefaultIsOne(context, true);
        }
        setPdAutoConfirm(context, !isValue);
    }

    public static boolean isPdConfirmDefaultIsOne(Context context) {
        return getPreferences(context).getBoolean("inventory_pd_confirm_default_is_one", false);
    }

    public static void togglePdConfirmDefault(Context context) {
        boolean isValue = isPdConfirmDefaultIsOne(context);
        // Example: with default-is-one on and auto-confirm on, both end off. With default-is-one
        // on and auto-confirm off, only default-is-one turns off. With default-is-one off, it
        // turns on and auto-confirm is untouched. Through these two toggles, auto-confirm is never
        // left on while default-is-one is off.
        if (isValue && isPdAutoConfirm(context)) {
            setPdAutoConfirm(context, false);
        }
        setPdConfirmDefaultIsOne(context, !isValue);
    }


    public static boolean isPdSpecialRow(Context context) {
        return getPreferences(context).getBoolean("inventory_pd_special_row", false);
    }

    public static void togglePdSpecialRow(Context context) {
        boolean isValue = isPdSpecialRow(context);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("inventory_pd_special_row", !isValue);
        editor.apply();
        editor.commit();
    }

    public static int getPdKeyboardProgress(Context context) {
        // Defaults to 0; setPdKeyboardSettings stores the progress together with the physical
        // keyboard height.
        return getPreferences(context).getInt("inventory_pd_keyboard_progress", 0);
    }

    public static void setPdKeyboardSettings(Context context, int progress, int keyboardHeight) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("inventory_pd_keyboard_progress", progress);
        editor.putInt("inventory_pd_use_physical_keyboard_height", keyboardHeight);
        editor.apply();
        editor.commit();
    }

    public static boolean isPdUsePhysicalKeyboard(Context context) {
        return getPreferences(context).getBoolean("inventory_pd_use_physical_keyboard", false);
    }

    public static void togglePdUsePhysicalKeyboard(Context context) {
        boolean isValue = isPdUsePhysicalKeyboard(context);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("inventory_pd_use_physical_keyboard", !isValue);
        editor.apply();
        editor.commit();
    }

    public static int getPdUsePhysicalKeyboardHeight(Context context) {
        // Defaults to 30 until setPdKeyboardSettings stores a height.
        return getPreferences(context).getInt("inventory_pd_use_physical_keyboard_height", 30);
    }

    public static String getDeviceCode(Context context) {
        return getPreferences(context).getString("deviceCode", "");
    }

    public static void setDeviceCode(Context context, String code) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("deviceCode", code);
        editor.apply();
        editor.commit();
    }

    public static String getInventoryMaterielSelectSwitch(Context context) {
        // Stored as a string, defaulting to "0".
        return getPreferences(context).getString("InventoryMaterielSelectSwitch", "0");
    }

    private static void setPdAutoConfirm(Context context, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("inventory_pd_auto_confirm", value);
        editor.apply();
        editor.commit();
    }

    public static void setInventoryMaterielSelectSwitch(Context context, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("InventoryMaterielSelectSwitch", value);
        editor.apply();
        editor.commit();
    }

    private static void setPdConfirmDefaultIsOne(Context context, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("inventory_pd_confirm_default_is_one", value);
        editor.apply();
        editor.commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app, and every accessor above goes through this
        // single file name.
        return context.getSharedPreferences("InventorySetting", Context.MODE_PRIVATE);
    }
}
