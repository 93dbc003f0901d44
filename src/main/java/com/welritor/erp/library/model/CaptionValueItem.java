/*
 * Caption/value pair for display, with a hidden flag. A null caption or value is replaced by an
 * empty string, so readers never get null from either field through the constructors. Both fields
 * are public, though, so they can be set to null afterwards.
 */
package com.welritor.erp.library.model;

public class CaptionValueItem {
    public CharSequence caption;
    public CharSequence value;
    private boolean isHidden;

    public CaptionValueItem(CharSequence caption, CharSequence value) {
        this(caption, value, false);
    }

    public CaptionValueItem(CharSequence caption, CharSequence value, boolean isHidden) {
        this.isHidden = false;
        this.caption = caption == null ? "" : caption;
        this.value = value == null ? "" : value;
        this.isHidden = isHidden;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    public void setIsHidden(boolean isCheckRight) {
        this.isHidden = isCheckRight;
    }
}
