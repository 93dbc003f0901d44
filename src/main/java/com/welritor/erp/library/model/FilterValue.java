/*
 * Serializable holder of one filter's type, key, values, config and name, with only Java's zero
 * and null defaults.
 */
package com.welritor.erp.library.model;

import java.io.Serializable;

public class FilterValue implements Serializable {
    public int type;
    public String key;
    public String[] value;
    public String config;
    public String name;
}
