package com.welritor.erp.library.ui.list;

/**
 * Marks a cell that lays out a list of its own.
 */
public interface ListCell {
}
