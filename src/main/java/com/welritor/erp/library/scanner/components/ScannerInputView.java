/*
 * An edit field that adds nothing to MaterialEditText. Its three constructors pass straight
 * through so it can be created in code or inflated from a layout with attributes and a style.
 */
package com.welritor.erp.library.scanner.components;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ScannerInputView extends MaterialEditText {

    public ScannerInputView(Context context) {
        super(context);
    }

    public ScannerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
