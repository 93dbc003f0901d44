/*
 * One parsed filter entry. fragment is the preference key and value is the raw config text.
 * children holds the begin and end dates, in that order, only for range items (type 1); create
 * starts it empty.
 */
package com.welritor.erp.library.ui.bill.filter;

import java.util.ArrayList;

public class FilterItem {
    public int type;
    public String fragment;
    public String title;
    public String value;
    public ArrayList<FilterItem> children;

    public static FilterItem create(String fragment, String title, int type, String value) {
        FilterItem instance = new FilterItem();
        instance.fragment = fragment;
        instance.title = title;
        instance.value = value;
        instance.type = type;
        instance.children = new ArrayList<>();
        return instance;
    }

    public void addChild(FilterItem item) {
        children.add(item);
    }
}
