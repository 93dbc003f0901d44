/*
 * Maps a 0–100 SeekBar progress onto minValue..minValue+valueRange, pushes it to the owning cell's
 * readout and delegate while it changes, and reports it again when a drag ends.
 */
package com.welritor.erp.inventory.ui.cells;

import android.util.Log;
import android.widget.SeekBar;

class InventorySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final InventorySeekBarCell cell;
    final int minValue;
    final int valueRange;

    InventorySeekBarListener(InventorySeekBarCell c,int min,int range) {
        cell = c;
        minValue=min;
        valueRange=range;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplying before dividing keeps integer precision: progress 25 with range 400 gives
        // 100, where 25 / 100 * 400 would give 0. fromUser is not checked, so setProgress calls
        // arrive here too.
        int value=minValue+progress*valueRange/100;
        Log.e("GD",String.valueOf(value));
        cell.cutView.setText(String.valueOf(value));
        if(cell.delegate!=null){
            cell.delegate.onChangeSeekBarProgress(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int realProgress=seekBar.getProgress();
        int seekBarValue=minValue+valueRange*realProgress/100;
        if(cell.delegate!=null){
            cell.delegate.onStopChangeSeekBarProgress(realProgress,seekBarValue);
        }
    }
}
