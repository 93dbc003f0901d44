/*
 * Holds int identifiers for three raw resources, numbered consecutively from 0x7f0d0000.
 */
package com.welritor.erp.inventory;

public final class R$raw {
    
    public static final int beep = 0x7f0d0000;
    public static final int confirm = 0x7f0d0001;
    public static final int library_mdedittext = 0x7f0d0002;
}
