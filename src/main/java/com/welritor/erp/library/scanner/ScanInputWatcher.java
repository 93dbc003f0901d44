/*
 * Turns text and key events from an input field into scan results, posting each finished scan as a
 * receiverScanData notification through ScannerNotification. It is meant to be attached to a
 * TextView as text watcher, key listener and editor-action listener. afterTextChanged feeds the
 * field's whole current text to onTextInput, which passes it to handleInput to decide whether a
 * scan has ended. Enter, the editor actions DONE, NEXT and SEARCH, and handleInput all end in
 * dispatchScanData. That method cleans the buffer through consumeBuffer and posts the result. The
 * posted flag lets one scan be posted at most once until new, different text arrives.
 */
package com.welritor.erp.library.scanner;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerNotification;

public class ScanInputWatcher implements TextWatcher, TextView.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Set after a post and cleared by onTextInput when new text differs from the buffer, so
     * repeated Enter or editor events do not re-post the same scan.
     */
    private boolean posted = false;
    /**
     * True while a scan is in progress; onTextInput passes its negation to handleInput as fist, so
     * the first input after a dispatch starts fresh.
     */
    private boolean pendingEnter = false;
    private String buffer;
    private boolean carriageReturn = false;
    private boolean enabled = true;

    // "\r" 后跟 "\n"，或以 "\n" 结尾的多字符输入，视为一次扫描结束
    private boolean handleInput(boolean fist, String chars) {
        if (fist) {
            buffer = null;
            carriageReturn = false;
            posted = false;
        }
        buffer = chars;
        if (TextUtils.equals(chars, "\r")) {
            carriageReturn = true;
            return true;
        } else if (TextUtils.equals(chars, "\n")) {
            if (carriageReturn) {
                dispatchScanData();
                return false;
            }
        } else if (chars.length() > 1) {
            if (chars.endsWith("\n")) {
                dispatchScanData();
                return false;
            }
        }
        carriageReturn = false;
        return true;
    }

    /**
     * Never returns null: a null or empty buffer becomes "" before ScannerHelper.clearOtherChat,
     * an empty result also becomes "", and the buffer is emptied.
     */
    private String consumeBuffer() {
        String barcode;
        if (TextUtils.isEmpty(buffer)) {
            buffer = "";
        }
        barcode = ScannerHelper.clearOtherChat(buffer);
        barcode = TextUtils.isEmpty(barcode) ? "" : barcode;
        buffer = null;
        return barcode;
    }

    /**
     * Does nothing while disabled or already posted; otherwise ends the current scan and marks it
     * posted.
     */
    public void dispatchScanData() {
        if (!enabled) {
            return;
        }
        boolean dispatchMethod = true;
        if (posted) {
            dispatchMethod = false;
        }
        if (!dispatchMethod) {
            return;
        }
        pendingEnter = false;
        String barcode = consumeBuffer();
        ScannerNotification.getInstance().postNotificationName(ScannerNotification.receiverScanData, barcode);
        Log.e("ScannerNotification", "1111111");
        posted = true;
        buffer = null;
    }

    public void onTextInput(String chars) {
        if (!enabled) {
            return;
        }
        // After a dispatch the buffer is null, so the next text input always clears posted.
        if (posted) {
            if (TextUtils.isEmpty(buffer)) {
                posted = false;
            } else if (!TextUtils.equals(buffer, chars)) {
                posted = false;
            }
        }
        pendingEnter = handleInput(!pendingEnter, chars);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("text_after", s.toString() + "***end");
        onTextInput(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e("text_before", s.toString() + "***end");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("text_changed", s.toString() + "***end");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed on both down and up but dispatches only on ACTION_DOWN, so one key
        // press posts once; Tab is consumed with no action.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dispatchScanData();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_TAB) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
            dispatchScanData();
            return true;
        }
        return false;
    }
}
