/*
 * Shows one keypad key as a single-line button and turns its clicks into listener callbacks.
 * setNumber stores the key, sets the label and subscribes a KeyClickAction to a click stream: add,
 * subtract, point and reset use the clickNoDouble stream, while digits and delete use plain
 * clicks. On a click, add and subtract open a ten-item dialog whose choice sets the key's value
 * before the listener is notified, and other keys notify at once. setNumber must run before any
 * click, because the handlers read the number field.
 */
package com.welritor.erp.inventory.common.keypad;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.inventory.R;

import rx.Observable;

public class NumberButton extends Button {

    /**
     * Callback for key presses; when it is null, notifyListener does nothing.
     */
    private Listener2 type;
    /**
     * Package-visible so the dialog listeners can write its value; the listener receives this same
     * object.
     */
    NumberKey number;

    public NumberButton(Context context, Listener2 listener) {
        super(context);
        this.type = listener;
        setBackgroundResource(R.drawable.item_button_background);
        setTextColor(0xFF212121);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setLines(1);
        setMaxLines(1);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
    }

    final void showAdjustDialog() {
        KeyType type = number.type;
        AlertDialog.Builder dialog = null;
        if (type == KeyType.ADD) {
            String[] items = {"+10", "+20", "+30", "+40", "+50", "+60", "+70", "+80", "+90", "+100"};
            dialog = new AlertDialog.Builder(getContext())
                    .setItems(items, new AddClickListener(this));
        } else if (type == KeyType.SUB) {
            String[] items = {"-10", "-20", "-30", "-40", "-50", "-60", "-70", "-80", "-90", "-100"};
            dialog = new AlertDialog.Builder(getContext())
                    .setItems(items, new SubClickListener(this));
        } else {
            // Digit, point, reset and delete keys arrive here and are passed on unchanged.
            notifyListener(number);
        }

        if (dialog != null) {
            dialog.create().show();
        }
    }

    final void notifyListener(NumberKey key) {
        if (this.type != null) {
            this.type.onSelected(key);
        }
    }

    public NumberKey getNumber() {
        return number;
    }

    public void setNumber(NumberKey item) {
        this.number = item;
        this.setText(this.number.getLabel());
        KeyType keyType = this.number.type;
        Observable keyClickObservable;
        if ((keyType == KeyType.ADD) || (keyType == KeyType.SUB) || (keyType == KeyType.POINT) || (keyType == KeyType.RESET)) {
            keyClickObservable = RxViewAction.clickNoDouble(this);
        } else {
            keyClickObservable = RxViewAction.click(this);
        }
        keyClickObservable
                .subscribe(new KeyClickAction(this));
    }

    public interface Listener2 {
        public void onSelected(NumberKey number);
    }
}
