/*
 * Links a bill's command menu to MenuCommandPresenter. Callers post messages to the main-thread
 * handler to load the menu or to pick a command, and the presenter reports back through the
 * MenuCommandListener methods. onCommand either confirms a command at once or shows a confirmation
 * dialog that is given this same handler. Results go unchanged to whichever of the two callbacks
 * is set.
 */
package com.welritor.erp.library.ui.expand;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.command.CommandMenuCallback;
import com.welritor.erp.library.ui.menu.CommandDialog;
import com.welritor.erp.library.ui.menu.MenuCommandHelper;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.erp.library.ui.menu.MenuCommandListener;
import com.welritor.erp.library.ui.menu.MenuCommandPresenter;

import java.util.ArrayList;

/**
 * 单据命令菜单的数据管理: 通过 Handler 消息驱动 MenuCommandPresenter
 * (101 加载菜单, 102 执行第 obj 个命令, 1 对话框确认 obj 为 Bundle), 结果回调给 CommandMenuCallback/ExpandCallback
 */
public class ExpandDataManager implements MenuCommandListener {
    private final Context context;
    private final MenuCommandPresenter presenter;
    private CommandMenuCallback menuCallback;
    private ExpandCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 101 needs no obj. Message 102 needs an Integer command index in obj and
            // message 1 needs a Bundle, or the cast throws.
            if (msg.what == 101) {
                presenter.loadCommandMenus();
            } else if (msg.what == 102) {
                presenter.checkRight((Integer) msg.obj);
            } else if (msg.what == 1) {
                presenter.onDialogConfirmed((Bundle) msg.obj);
            }
        }
    };

    public ExpandDataManager(Context context) {
        this.context = context;
        presenter = new MenuCommandPresenter(context);
        // Registering here makes every load and command result reach this manager.
        presenter.addListener(this);
    }

    public void setMenuCallback(CommandMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public void setCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    public Handler getHandler() {
        return handler;
    }

    public ExpandDataManager getSelector() {
        return this;
    }

    public ExpandDataManager getPresenter() {
        return this;
    }

    public void setApproveConfig(BillApproveConfig config) {
        // setApproveConfig and setConfig both pass the config to the presenter, so either one can
        // be used.
        presenter.setFormConfig(config);
    }

    public void setConfig(BillApproveConfig config) {
        presenter.setFormConfig(config);
    }

    @Override
    public void onCommand(MenuCommandItem commandItem) {
        CommandDialog dialog = MenuCommandHelper.createCommandDialog(context, commandItem);
        // With no dialog, the item is put under MESSAGE_OBJ_KEY_MENUITEM and confirmed at once, on
        // the calling thread rather than through the handler.
        if (dialog == null) {
            // 新增/修改不需确认
            Bundle bundle = new Bundle();
            bundle.putSerializable("MESSAGE_OBJ_KEY_MENUITEM", commandItem);
            presenter.onDialogConfirmed(bundle);
        } else {
            dialog.setHandler(handler);
            dialog.setCommand(commandItem);
            dialog.show();
        }
    }

    @Override
    public void onCommandResult(MenuCommandItem commandItem, int type, String errMsg) {
        // A type of 0 drops errMsg, so on success the callbacks see a null error.
        String error = type == 0 ? null : errMsg;
        if (menuCallback != null) {
            menuCallback.onCommandMenuItemExecCallback(commandItem, type, error);
        }
        if (callback != null) {
            callback.onCommandMenuItemExecCallback(commandItem, type, error);
        }
    }

    @Override
    public void onItemsLoaded(boolean error, String errMsg, SparseArray<MenuCommandItem> commands) {
        if (error) {
            // The toast does not stop the method; the callbacks still run with whatever titles
            // were loaded.
            ToastCell.show(context, errMsg);
        }
        ArrayList<String> titles = new ArrayList<>();
        // A null array gives an empty list; the titles follow the SparseArray's ascending key
        // order.
        for (int i = 0; commands != null && i < commands.size(); i++) {
            titles.add(commands.valueAt(i).CommandName);
        }
        if (menuCallback != null) {
            menuCallback.onCreateCommandMenuCallback(titles);
        }
        if (callback != null) {
            callback.onCreateCommandMenuCallback(titles);
        }
    }
}
