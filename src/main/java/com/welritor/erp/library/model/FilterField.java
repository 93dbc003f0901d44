package com.welritor.erp.library.model;

/**
 * One condition of a report filter, sent as JSON: the field name, its type code ("0" text, "2"
 * number, "3" date) and the value.
 */
public class FilterField {

    public String name;
    public String type;
    /**
     * An Object, so its JSON form follows its runtime type.
     */
    public Object value;

    public FilterField(String name, String type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }
}
