/*
 * Abstract scanner activity base whose onCreate only delegates to the parent and adds no
 * behaviour.
 */
package com.welritor.erp.library.ui.template;

import android.os.Bundle;

import com.welritor.erp.library.bluetooth.ui.ScannerActivity;

public abstract class IndexTemplateBaseActivity extends ScannerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
