package com.welritor.erp.library.helper;

/**
 * Declares no members.
 */
public interface Marker {
}
