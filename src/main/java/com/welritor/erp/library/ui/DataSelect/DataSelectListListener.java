/*
 * List listener that can also start loading the next page when one is available.
 */
package com.welritor.erp.library.ui.DataSelect;

public interface DataSelectListListener extends ItemActionListener {
    boolean loadMoreIfAvailable();
}
