package com.welritor.erp.library.ui.preference;

/**
 * Marker interface without members.
 */
public interface PreferenceMarker {
}
