/*
 * Receives taps on a row and on its extra button, each identified by row position.
 */
package com.welritor.erp.library.ui.DataSelect;

public interface ItemActionListener {
    void onItemSelected(int position);

    void onItemMoreSelected(int position);
}
