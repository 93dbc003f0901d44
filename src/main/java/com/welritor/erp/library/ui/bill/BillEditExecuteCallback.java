/*
 * Receives the outcomes of commands run from the bill edit command menu. A canceled run and a
 * failure each show a toast. A completed plugin command gets a presenter built from its header
 * info; the presenter is registered in billPages, made the only child of the input container and
 * then shown. Non-plugin commands, and plugins for which no presenter is built, show a
 * not-supported toast. Quote column values come from the header controller.
 */
package com.welritor.erp.library.ui.bill;

import android.view.Gravity;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;
import com.welritor.erp.library.ui.bill.commandmenu.CommandMenuController;
import com.welritor.erp.library.ui.bill.presenter.BillHeaderInfo;
import com.welritor.erp.library.ui.bill.presenter.BillPresenter;
import com.welritor.erp.library.ui.bill.presenter.BillPresenterFactory;
import com.welritor.erp.library.ui.cells.ToastCell;

class BillEditExecuteCallback extends CommandMenuController.CommandMenuDelegate {
    final BillEditActivity activity;

    BillEditExecuteCallback(BillEditActivity billAddActivity) {
        activity = billAddActivity;
    }

    @Override
    public void onCanceled() {
        ToastCell.show(activity, "取消执行!");
    }

    @Override
    public void onCompleted(BillCommand command, int resultCode, String message) {
        boolean handled = false;
        if (command.isPlugin()) {
            BillHeaderInfo headerInfo = new BillHeaderInfo(command);
            // The header info's timeoutMillis serves as the page id, both as the billPages key and
            // in the showPageById call.
            int nodeId = headerInfo.timeoutMillis;
            BillPresenter presenter = BillPresenterFactory.createPresenter(activity, new BillEditFragmentDelegate(this), activity.listener
                    , headerInfo);
            if (presenter != null) {
                handled = true;
                activity.billPages.put(nodeId, presenter);
                // The container is cleared first so the new presenter is its only child. The
                // presenter is added at -1 by -1, anchored top-left.
                activity.inputContainer.removeAllViews();
                activity.inputContainer.addView(presenter, LayoutHelper.createFrame(-1,
                        -1, Gravity.TOP | Gravity.LEFT));
                activity.showPageById(nodeId);
            }
        }

        // handled stays false for non-plugin commands and also when the factory returns null.
        if (!handled) {
            ToastCell.show(activity, "暂不支持此功能!");
        }
    }

    @Override
    public void onFailed(BillCommand command, String message) {
        // The failure toast puts the command's prompt in front of the error message.
        ToastCell.show(activity, String.format("%s执行异常!消息:%s", command.prompt, message));
    }

    @Override
    public String onGetQuoteColumnValue(String columnName) {
        // A missing header controller, or a column the header does not hold, gives an empty string
        // rather than null.
        if (activity.headerController != null && activity.headerController.containsItem(columnName)) {
            return activity.headerController.getItemValue(columnName);
        }
        return "";
    }
}
