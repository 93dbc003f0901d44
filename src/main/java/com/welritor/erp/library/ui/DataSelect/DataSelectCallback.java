/*
 * Callback that receives the chosen rows as bundles, or a cancellation identified by a tag.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import java.util.List;

public interface DataSelectCallback {
    boolean onSelected(List<Bundle> dataBundles);

    void onCancel(String tag);
}
