/*
 * Plain menu entry with public fields; isfavorite is set to false, the same value Java would give
 * it.
 */
package com.welritor.erp.library.model;

public class MenuModel {
    public String code;
    public String mainkey;
    public String menumode;
    public int menutype;
    public String name;
    public String rightModelGuid;
    public boolean isfavorite;
    public String menuparams;

    public MenuModel() {
        isfavorite = false;
    }
}
