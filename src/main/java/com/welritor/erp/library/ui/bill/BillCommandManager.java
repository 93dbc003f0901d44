/*
 * Keeps menu commands by id and tracks each request to run one as a CommandTask in a pending list.
 * enqueueTask looks the command up, adds the task to the list, and either asks for confirmation in
 * a dialog or proceeds at once. Completion removes the task and posts a Message to its Handler.
 * Because reporting depends on that removal, tasks cleared by cancelAll finish without any
 * message.
 */
package com.welritor.erp.library.ui.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.welritor.android.ui.ActionBar.ActionBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑界面的本地命令菜单(保存/退出): 命令排队执行, 结果以 Message 交给调用者的 Handler
 * (what 0 = 提示信息 obj, 1 = 命令完成 arg1 命令编号, arg2 结果码, obj 信息)
 */
public class BillCommandManager {
    private final Context context;
    private final String cookieKey;
    private final BillApproveConfig config;
    private final SparseArray<MenuCommand> menuItems = new SparseArray<>();
    /**
     * Pending tasks. Whether a task is still in this list decides whether its completion is
     * reported.
     */
    private final List<CommandTask> tasks = new ArrayList<>();
    private Handler menuHandler;

    public BillCommandManager(Context context, String cookieKey, BillApproveConfig config) {
        this.context = context;
        this.cookieKey = cookieKey;
        this.config = config;
    }

    /**
     * Replaces all commands, and an item with a repeated id overwrites the earlier one. The
     * handler then receives an empty what-1 message signalling that the commands changed.
     */
    public void setMenuItems(List<MenuCommand> items, Handler handler) {
        menuItems.clear();
        for (MenuCommand item : items) {
            menuItems.put(item.id, item);
        }
        menuHandler = handler;
        if (menuHandler != null) {
            menuHandler.sendEmptyMessage(1);
        }
    }

    public SparseArray<MenuCommand> getMenuItems() {
        return menuItems;
    }

    public MenuCommand getMenuItem(int id) {
        return menuItems.get(id);
    }

    /**
     * Unknown ids are dropped without creating a task or sending a message.
     */
    public void enqueueTask(int commandId, Handler handler) {
        MenuCommand item = menuItems.get(commandId);
        if (item == null) {
            return;
        }
        CommandTask task = new CommandTask(item, handler);
        tasks.add(task);
        confirmAndExecute(task);
    }

    public void cancelAll() {
        tasks.clear();
    }

    void confirmAndExecute(CommandTask task) {
        // confirm defaults to true, so a dialog naming the command comes first unless
        // withConfirm(false) was used.
        if (task.item.confirm) {
            new AlertDialog.Builder(context)
                    .setTitle(String.format("是否确认要\t[%s]\t?", task.item.name))
                    .setPositiveButton("确定", new ActionOkListener(this, task))
                    .setNegativeButton("放弃", new ActionRetryListener(this, task)).create().show();
        } else {
            onCommandConfirmed(task, null);
        }
    }

    void onCommandConfirmed(CommandTask task, Bundle data) {
        execProc(task);
    }

    // 本地命令没有服务端过程, 直接以结果码 0 完成
    void execProc(CommandTask task) {
        completeTask(task, 1);
    }

    void completeTask(CommandTask task, int what) {
        completeTaskWith(task, what, 0, null);
    }

    void completeTaskWithData(CommandTask task, int what, String text) {
        completeTaskWith(task, what, 0, text);
    }

    /**
     * Reports at most once per task. remove returns false for a task already completed or cleared
     * by cancelAll, and a null handler also ends quietly.
     */
    void completeTaskWith(CommandTask task, int what, int code, String text) {
        // 已取消的任务不再回调
        if (!tasks.remove(task) || task.handler == null) {
            return;
        }
        // arg1 carries the command id and arg2 the code. For example, command 7 completing through
        // execProc sends what 1, arg1 7, arg2 0 and obj null.
        Message msg = task.handler.obtainMessage(what, task.item.id, code, text);
        task.handler.sendMessage(msg);
    }

    static class CommandTask {
        final MenuCommand item;
        final Handler handler;

        CommandTask(MenuCommand item, Handler handler) {
            this.item = item;
            this.handler = handler;
        }
    }

    public static class MenuCommand {
        public final int id;
        public final String name;
        public final String prompt;
        public String text;
        /**
         * These package-private flags are set through the with-methods, which return this for
         * chaining.
         */
        boolean confirm = true;
        boolean enabled = true;

        public MenuCommand(int id, String name, String prompt) {
            this.id = id;
            this.name = name;
            this.prompt = prompt;
        }

        public MenuCommand withConfirm(boolean confirm) {
            this.confirm = confirm;
            return this;
        }

        public MenuCommand withText(String text) {
            this.text = text;
            return this;
        }

        public MenuCommand withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public void addToMenu(ActionBarMenuItem item) {
            // The entry shows the prompt, not the name, under the command's id, so a menu click id
            // can be passed straight to enqueueTask.
            item.addSubItem(id, prompt, 0);
        }
    }
}
