/*
 * An edit field that reports scanner input to a Delegate. Enter and a line, tab, carriage-return
 * or space ending the text each trigger onEnter; other text changes go to afterTextChanged. Every
 * constructor installs the key listener and the text watcher. The two UROVO key codes are
 * consumed, and their key-down empties the field before a new scan.
 */
package com.welritor.erp.library.scanner.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ScannerInputCell extends MaterialEditText {

    public static final int UROVO_SCANNER_KEYCODE = 520;
    public static final int UROVO_SCANNER_KEYCODE2 = 521;
    public Delegate delegate;
    /**
     * True until the first UROVO key-down clears the text, and set again by the matching key-up,
     * so held keys that repeat key-down clear the field only once per press.
     */
    private boolean clearPending = true;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScannerInputCell(Context context) {
        super(context);
        setupListeners(context);
    }

    public ScannerInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners(context);
    }

    public ScannerInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners(context);
    }

    private void setupListeners(Context context) {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("key_", keyCode + "***" + event.getAction());
                // Enter on key-up is consumed without action, so only its key-down reaches the
                // delegate.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    } else if (keyCode == UROVO_SCANNER_KEYCODE || keyCode == UROVO_SCANNER_KEYCODE2) {
                        clearPending = true;
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (delegate != null) {
                            Log.e("key_", "KEYCODE_ENTER");
                            delegate.onEnter();
                        }
                        return true;
                    } else if (keyCode == UROVO_SCANNER_KEYCODE || keyCode == UROVO_SCANNER_KEYCODE2) {
                        if (clearPending) {
                            clearPending = false;
                            setText("");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String barcode = s == null ? "" : s.toString();
                // All whitespace is removed anywhere in the text, so "AB 12\n" becomes "AB12".
                // setText then runs this watcher again with text that no longer ends in a
                // terminator, so delegate.afterTextChanged receives the stripped text before
                // onEnter. Text that is only "\n" becomes "", and onEnter still fires.
                if (barcode.endsWith("\n") || barcode.endsWith("\t") || barcode.endsWith("\r") || barcode.endsWith(" ")) {
                    barcode = barcode.replaceAll("\\s*|\t|\r|\n", "");
                    setText(barcode);
                    if (delegate != null) {
                        delegate.onEnter();
                    }
                } else {
                    if (delegate != null) {
                        delegate.afterTextChanged(barcode);
                    }
                }
            }
        });
    }

    public interface Delegate {

        public void onEnter();

        public void afterTextChanged(CharSequence data);
    }
}
