/*
 * Base for typed input fields: subclasses supply the input type and how a Bundle updates the
 * value, and this class stores everything else. Several accessors are aliases: getText, setTitle
 * and setFirstRow all reach the name, and getDetail and setSecondRow reach the subtitle. getValue
 * returns the display text, while getData returns the raw value.
 */
package com.welritor.erp.library.ui.input.base;

import android.os.Bundle;

import java.util.HashMap;

/**
 * One input field holding a value of type T, with its key, name, row and display texts.
 */
public abstract class InputField<T> implements com.welritor.erp.library.ui.input.erp.pages.InputField {

    /**
     * Protected so subclasses can write it directly.
     */
    protected T value;
    private String key;
    private CharSequence name;
    private CharSequence subtitle;
    private boolean enable = true;
    /**
     * Stays -1 until setRowIndex assigns a row.
     */
    private int rowIndex = -1;
    private final HashMap<String, CharSequence> columnValues = new HashMap<>();

    public T getData() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Unchecked cast: a wrong E shows up only as a ClassCastException where the caller assigns the
     * result.
     */
    @SuppressWarnings("unchecked")
    public <E> E getValue4() {
        return (E) value;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public abstract int getInputType();

    @Override
    public abstract void onUpdateValue(Bundle extras);

    /**
     * A null value stays null; any other value shows as its toString().
     */
    public CharSequence getDisplayText() {
        return value == null ? null : value.toString();
    }

    /** The label of the field's row. */
    public CharSequence getText() {
        return getName();
    }

    /** The value as the field's row shows it. */
    public CharSequence getValue() {
        return getDisplayText();
    }

    /** The line under the value (the subtitle). */
    public CharSequence getDetail() {
        return subtitle;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * A later call with the same column replaces the earlier text.
     */
    public void setColumnValue(String column, CharSequence text) {
        columnValues.put(column, text);
    }

    public void setTitle(CharSequence title) {
        setName(title);
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setFirstRow(CharSequence firstRow) {
        setName(firstRow);
    }

    public void setSecondRow(CharSequence secondRow) {
        setSubtitle(secondRow);
    }
}
