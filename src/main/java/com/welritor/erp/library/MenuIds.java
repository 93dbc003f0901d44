/*
 * Nine compile-time int constants with consecutive values 2131492864 to 2131492872 in name order,
 * none overlapping the values of the other two classes.
 */
package com.welritor.erp.library;

public final class MenuIds {
    public static final int menu_bill_body_detail = 2131492864;
    public static final int menu_bill_plugin_sninput = 2131492865;
    public static final int menu_date_sort = 2131492866;
    public static final int menu_favority = 2131492867;
    public static final int menu_home = 2131492868;
    public static final int menu_inventory_quantity = 2131492869;
    public static final int menu_main = 2131492870;
    public static final int menu_report_desc = 2131492871;
    public static final int menu_report_extend = 2131492872;
}
