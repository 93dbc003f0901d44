/*
 * Five int constants, 2131820544 to 2131820548, one per name in ascending order, distinct from
 * every value in the other classes.
 */
package com.welritor.erp.library;

public final class XmlIds {
    public static final int database_setting = 2131820544;
    public static final int gs_accessory_filter = 2131820545;
    public static final int newwork_preference = 2131820546;
    public static final int pref_item_system_normal = 2131820547;
    public static final int provider_paths = 2131820548;
}
