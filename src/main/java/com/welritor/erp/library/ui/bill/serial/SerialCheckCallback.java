/*
 * Runs on the main thread with the inverse of the card's progress flag. While a data update is
 * running it shows a progress message. Once idle it hides the progress, appends the entered serial
 * as a row if the serial column was just picked, and refreshes the adapter.
 */
package com.welritor.erp.library.ui.bill.serial;

import com.welritor.erp.library.ui.cells.ToastCell;

import java.text.ParseException;

import rx.functions.Action1;

class SerialCheckCallback implements Action1 {
    final SerialInputPage.SerialCardHelper cardHelper;

    SerialCheckCallback(SerialInputPage.SerialCardHelper cardHelper) {
        this.cardHelper = cardHelper;
    }

    public void onCheckResult(Boolean result) {
            if (result) {
                cardHelper.page.dismissProgress();
                // 空闲
                if (cardHelper.serialSelected) {
                    // 串号列已经选中
                    try {
                        // This rechecks for duplicates before appending; a duplicate only shows a
                        // toast.
                        cardHelper.insertSerialRow();
                    } catch (ParseException e) {

                        ToastCell.show(cardHelper.getContext(), "插入明细发生异常!");
                    }
                }
                if (cardHelper.page.adapter != null) {
                    cardHelper.page.adapter.refreshItems();
                }
            } else {
                cardHelper.page.showProgress("正在处理数据...");
            }
        }

    @Override
    public void call(Object aBoolean) {
        onCheckResult((Boolean) aBoolean);
    }
}
