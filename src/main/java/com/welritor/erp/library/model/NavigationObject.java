/*
 * Pairs a main key with a display name for navigation; both fields are public and mutable.
 */
package com.welritor.erp.library.model;

public class NavigationObject {
    public CharSequence name;
    public String mainkey;

    public NavigationObject(String mainkey, CharSequence name) {
        this.mainkey = mainkey;
        this.name = name;
    }
}
