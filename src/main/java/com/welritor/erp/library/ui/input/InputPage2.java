/*
 * Holds the plain settings of one input page, all set from outside. The context is fixed at
 * construction. The key, title, summary, key prefix and table name stay null until their setters
 * run.
 */
package com.welritor.erp.library.ui.input;

import android.content.Context;

/**
 * One section of an input list: its key, title and the summary its header row shows.
 */
public abstract class InputPage2 {

    private final Context context;
    private String key;
    private String title;
    private String summary;
    private String keyPrefix;
    private String tableName;

    public InputPage2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same object as getContext.
     */
    public Context getContext2() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Delegates to setTitle, so both methods change the same field.
     */
    public void setTitle2(String title) {
        setTitle(title);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
