/*
 * Holds int identifiers for nine menu resources, numbered consecutively from 0x7f0c0000 in
 * alphabetical name order.
 */
package com.welritor.erp.inventory;

public final class R$menu {
    
    /**
     * These are compile-time constants, so code that uses them gets the values inlined and must be
     * recompiled if they change.
     */
    public static final int menu_bill_body_detail = 0x7f0c0000;
    public static final int menu_bill_plugin_sninput = 0x7f0c0001;
    public static final int menu_date_sort = 0x7f0c0002;
    public static final int menu_favority = 0x7f0c0003;
    public static final int menu_home = 0x7f0c0004;
    public static final int menu_inventory_quantity = 0x7f0c0005;
    public static final int menu_main = 0x7f0c0006;
    public static final int menu_report_desc = 0x7f0c0007;
    public static final int menu_report_extend = 0x7f0c0008;
}
