/*
 * Immutable holder of a report menu entry's key, type, guid and name, each assigned once in the
 * constructor.
 */
package com.welritor.erp.library.bi.model;

public class ReportGroupMenuItem {
    public final String key;
    public final String type;
    public final String guid;
    public final String name;

    public ReportGroupMenuItem(String key, String type, String guid, String name) {
        this.key = key;
        this.type = type;
        this.guid = guid;
        this.name = name;
    }
}
