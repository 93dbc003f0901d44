/*
 * An edit field for scanner and keyboard input. init attaches ScannerKeyListener for Enter and the
 * scanner keys, and ScannerTextWatcher for trailing whitespace; both report through the Delegate.
 * isScannerKeyUp is state shared with ScannerKeyListener. It starts true, so the first scanner key
 * press clears the old text.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ScannerInputCell extends MaterialEditText {


    boolean isScannerKeyUp = true;
    public Delegate delegate;
    public final static int UROVO_SCANNER_KEYCODE = 520;
    public final static int UROVO_SCANNER_KEYCODE2 = 521;

    public ScannerInputCell(Context context) {
        super(context);
        init(context);
    }

    public ScannerInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScannerInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOnKeyListener(new ScannerKeyListener(this));
        addTextChangedListener(new ScannerTextWatcher(this));

    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void afterTextChanged(CharSequence charSequence);

        /**
         * Raised both by the key listener and by the text watcher.
         */
        void onEnter();
    }
}
