/*
 * Marker interface with no members; HomeMessageFragment implements it alongside StreamStatus.
 */
package com.welritor.erp.library.ui.home;

public interface StreamStateProvider {

}
