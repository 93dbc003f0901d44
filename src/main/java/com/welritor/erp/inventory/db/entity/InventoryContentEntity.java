/*
 * Holds one caption and value pair for display, with a highlight flag that defaults to false;
 * isHighlight returns the same object so it can be chained after the constructor.
 */
package com.welritor.erp.inventory.db.entity;

public class InventoryContentEntity {
    public final CharSequence caption;
    public final CharSequence value;
    public boolean isHighlight = false;

    public InventoryContentEntity(CharSequence caption, CharSequence value) {
        this.caption = caption;
        this.value = value;
    }

    public InventoryContentEntity isHighlight(boolean value) {
        this.isHighlight = value;
        return this;
    }
}
