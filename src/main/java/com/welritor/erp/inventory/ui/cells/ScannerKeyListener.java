/*
 * Handles hardware keys on a ScannerInputCell. Pressing Enter calls the delegate's onEnter, and
 * pressing a scanner key clears the field once per press, so a new scan replaces the old text.
 * Enter and both scanner key codes are consumed on down and up; other keys fall through to normal
 * editing.
 */
package com.welritor.erp.inventory.ui.cells;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class ScannerKeyListener implements View.OnKeyListener {
    final ScannerInputCell cell;

    ScannerKeyListener(ScannerInputCell c) {
        cell = c;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.e("key_", keyCode + "***" + event.getAction());
        // isScannerKeyUp is set back on release, so the next press clears again.
        if (event.getAction() == KeyEvent.ACTION_UP) {

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE || keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE2) {

                if (keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE || keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE2) {
                    cell.isScannerKeyUp = true;
                }
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_ENTER) {

                if (cell.delegate != null) {
                    Log.e("key_", "KEYCODE_ENTER");
                    cell.delegate.onEnter();
                }

                return true;
            } else if (keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE || keyCode == ScannerInputCell.UROVO_SCANNER_KEYCODE2) {
                // Repeated down events while the key is held find the flag false and leave the
                // text alone.
                if (cell.isScannerKeyUp) {
                    cell.isScannerKeyUp = false;
                    cell.setText("");
                }
                return true;
            }

        }
        return false;
    }
}
