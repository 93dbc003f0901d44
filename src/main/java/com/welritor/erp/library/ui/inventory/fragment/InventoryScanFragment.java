/*
 * Lets a host learn of the fragment's input field through an optional ScanFragmentListener, and
 * makes subclasses accept scanner text through handleScanData. notifyScanInput does nothing until
 * setScanFragmentListener has supplied a listener.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.EditText;

public abstract class InventoryScanFragment extends InventoryBaseFragment {

    public interface ScanFragmentListener {
        void onInputViewCreated(EditText inputView);
    }

    private ScanFragmentListener scanListener;

    public void notifyScanInput(EditText inputView) {
        if (scanListener != null) {
            scanListener.onInputViewCreated(inputView);
        }
    }

    public void setScanFragmentListener(ScanFragmentListener listener) {
        this.scanListener = listener;
    }

    /**
     * 扫描枪传递进来的文本信息
     */
    public abstract void handleScanData(String text);

}
