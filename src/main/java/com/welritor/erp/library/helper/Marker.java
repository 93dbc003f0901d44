package com.welritor.erp.library.helper;

/**
 * An item that can be found and grouped by a word, such as its name.
 */
public interface Marker {
    String getWord();
}
