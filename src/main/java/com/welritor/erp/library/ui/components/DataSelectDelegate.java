/*
 * Receives either a cancel event string or the chosen rows as Bundles.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;

import java.util.List;

public interface DataSelectDelegate {
    void onCancel(String event);

    boolean onSelected(List<Bundle> dataBundleList);
}
