/*
 * Builds a vertical numeric keypad of three rows, each a KeyRow of five keys: digits 1 to 5,
 * digits 6 to 9 and 0, then add, subtract, point, reset and delete. Every button gets the same
 * listener, so one callback receives every key press as a NumberKey. create builds and fills a pad
 * in one call, while the bare constructor gives an empty pad until populate runs.
 */
package com.welritor.erp.inventory.common.keypad;

import android.content.Context;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class Keypad extends LinearLayout {
    public Keypad(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static Keypad create(Context context, NumberButton.Listener2 listener) {
        Keypad keypad = new Keypad(context);
        keypad.populate(listener);
        return keypad;
    }

    /**
     * Each call appends three more rows, so calling it twice on the same pad shows every key
     * twice.
     */
    public void populate(NumberButton.Listener2 listener) {

        List<NumberKey> row0 = new ArrayList<>();
        row0.add(new NumberKey(1, KeyType.NUMBER));
        row0.add(new NumberKey(2, KeyType.NUMBER));
        row0.add(new NumberKey(3, KeyType.NUMBER));
        row0.add(new NumberKey(4, KeyType.NUMBER));
        row0.add(new NumberKey(5, KeyType.NUMBER));
        this.addRow(row0, listener);

        List<NumberKey> row1 = new ArrayList<>();
        row1.add(new NumberKey(6, KeyType.NUMBER));
        row1.add(new NumberKey(7, KeyType.NUMBER));
        row1.add(new NumberKey(8, KeyType.NUMBER));
        row1.add(new NumberKey(9, KeyType.NUMBER));
        row1.add(new NumberKey(0, KeyType.NUMBER));
        this.addRow(row1, listener);

        // Function keys use the one-argument constructor, so their value starts at 0.
        List<NumberKey> row3 = new ArrayList<>();
        row3.add(new NumberKey(KeyType.ADD));
        row3.add(new NumberKey(KeyType.SUB));
        row3.add(new NumberKey(KeyType.POINT));// 小数点
        row3.add(new NumberKey(KeyType.RESET));// 置零
        row3.add(new NumberKey(KeyType.DELETE));
        this.addRow(row3, listener);
    }

    public void addRow(List<NumberKey> keys, NumberButton.Listener2 listener) {
        KeyRow keyRow = new KeyRow(getContext());
        for (NumberKey key : keys) {
            keyRow.addKey(key, listener);
        }
        // Height 0 with weight 1 gives each row an equal share of the pad's height.
        addView(keyRow, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, 0, 1f));
    }

}
