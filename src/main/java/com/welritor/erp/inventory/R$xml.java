/*
 * Holds int identifiers for five XML resources as compile-time constants, numbered consecutively
 * from 0x7f110000 in alphabetical name order.
 */
package com.welritor.erp.inventory;

public final class R$xml {
    
    public static final int database_setting = 0x7f110000;
    public static final int gs_accessory_filter = 0x7f110001;
    public static final int newwork_preference = 0x7f110002;
    public static final int pref_item_system_normal = 0x7f110003;
    public static final int provider_paths = 0x7f110004;
}
