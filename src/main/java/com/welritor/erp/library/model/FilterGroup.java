/*
 * Named group of filter fields; the list starts empty and addField appends in call order, with
 * duplicates kept.
 */
package com.welritor.erp.library.model;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup {

    public String group;
    public List<FilterField> fields;

    public FilterGroup(String group) {
        this.group = group;
        fields = new ArrayList<>();
    }

    public void addField(FilterField field) {
        fields.add(field);
    }
}
