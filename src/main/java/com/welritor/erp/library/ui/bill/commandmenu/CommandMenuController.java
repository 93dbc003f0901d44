/*
 * Manages the command menu of a bill form. It turns rows of a server data table into BillCommand
 * entries and keeps them in a list, a name index and a list of visible positions. It runs one
 * command at a time: submitCommand puts a command into pendingQueue, whose head is the current
 * command. That command then goes through an optional server right check, a confirmation dialog or
 * a stored procedure call, and ends in a remote request, an activity launch or an immediate
 * completion. The finishing methods (completeCurrent, finishCommand, failCommand, cancelCurrent)
 * poll the queue and report to the delegate, which frees the controller for the next submission;
 * after destroy they do nothing.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.debug.log.ErrorLog;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.helper.DateHelper;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.bill.BillEditActivity;
import com.welritor.erp.library.ui.phone.BillCommandForCorrectActivity;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class CommandMenuController {

    /**
     * Each constant is compared exactly, parentheses included, against a command's execValue;
     * FUNC_APPAUDIT is read only by isAppApprove.
     */
    private final static String FUNC_REJECT = "驳回()";
    private final static String FUNC_ADD = "新增()";
    private final static String FUNC_MODIFY = "修改()";
    private final static String FUNC_AUDIT = "审核()";
    private final static String FUNC_OVERPASS = "通过()";
    private final static String FUNC_DELETE = "删除()";
    private final static String FUNC_APPAUDIT = "APP审批()";
    private final static String FUNC_UNAUDIT = "反审()";
    private final static String FUNC_GIVEUP = "放弃()";
    private final static String FUNC_APPROVE = "批改()";

    /**
     * Set by destroy and never reset; isBusy reads it, so callbacks arriving after destroy neither
     * poll the queue nor reach the delegate.
     */
    private boolean closed = false;

    /**
     * Holds at most one command, because submitCommand refuses new work while it is non-empty; its
     * head is what every peekCurrent-based step acts on.
     */
    private final Queue<BillCommand> pendingQueue = new LinkedBlockingQueue<>();
    private final BillApproveConfig billTemplate;
    private final String cloudKey;
    private final ErpApiClient networkRequester;
    /**
     * commands, commandIndexByName and visibleIndexes are filled together by addCommand and
     * emptied together by clearCommands; the positions stored in the map and in visibleIndexes are
     * indexes into commands.
     */
    private final HashMap<String, Integer> commandIndexByName = new HashMap<>();
    private final List<BillCommand> commands = new ArrayList<>();
    private final List<Integer> visibleIndexes = new ArrayList<>();
    private final CommandMenuDelegate delegate;
    /**
     * Weak, so the controller does not keep an activity alive; the dialogs and the correction
     * screen read it, and destroy clears it.
     */
    private WeakReference<Context> contextRef;

    /**
     * A null delegate fails here at once, so the finishing methods can call it without a check.
     */
    public CommandMenuController(Context context, String cloudKey, BillApproveConfig billTemplate, CommandMenuDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("CommandMenuController delegate is null!");
        }
        this.contextRef = new WeakReference<>(context);
        this.cloudKey = cloudKey;
        this.billTemplate = billTemplate;
        this.delegate = delegate;
        this.networkRequester = new ErpApiClient(context, cloudKey);
    }

    /**
     * Reads one row by column name and passes the row index to the builder; needCheckRight is set
     * only when ISRIGHT parses to exactly 1, so 0 or any other number skips the server right check
     * in submitCommand.
     */
    public static BillCommand buildCommand(RCPDataTable table, int row) {
        String commandName = CellFormatter.getCellPlainText(table, row, "COMMANDNAME");
        String commandTip = CellFormatter.getCellPlainText(table, row, "COMMANDTIP");
        String execValue = CellFormatter.getCellPlainText(table, row, "EXECVALUE");
        String commandStatus = CellFormatter.getCellPlainText(table, row, "COMMANDSTATUS");
        int isRight = CellFormatter.parseIntOrBoolean(
                CellFormatter.getCellByName(table, row, "ISRIGHT")
        );
        String procName = CellFormatter.getCellPlainText(table, row, "EXECPROC");
        String prefExecProc = CellFormatter.getCellPlainText(table, row, "PREEXECPROC");
        String isHidden = CellFormatter.getCellPlainText(table, row, "ISHIDDEN");

        BillCommand.BillCommandBuilder builder = new BillCommand.BillCommandBuilder(row);
        builder.setName(commandName);
        builder.setPrompt(commandTip);
        builder.setExecValue(execValue);
        builder.setNeedCheckRight(isRight == 1);
        builder.setProcName(procName);
        builder.setPrefExecProcName(prefExecProc);
        builder.setCommandStatus(commandStatus);
        builder.setHidden(isHidden);
        return builder.build();
    }

    /**
     * position must be the next free index, as loadFromTable passes rows 0, 1, 2 in order after
     * clearing; with duplicate names the later row replaces the earlier one in the map.
     */
    private void addCommand(int position, BillCommand command) {
        commands.add(position, command);
        commandIndexByName.put(command.name, position);
        if (!command.isHiddenFlag()) {
            visibleIndexes.add(position);
        }
    }

    /**
     * Ends the current command with a caller-given reason. Unlike completeCurrent, which reports
     * reason 0 and a null message, this turns a null message into an empty string.
     */
    void finishCommand(int reason, String message) {
        if (isBusy()) {
            return;
        }
        BillCommand command = pendingQueue.poll();
        if (message == null) {
            message = "";
        }

        delegate.onCompleted(command, reason, message);
    }

    /**
     * Opens the editor without a bill guid, whereas openEditActivity passes bill_guid for the
     * existing bill.
     */
    private void openAddActivity(Activity activity, BillCommand command) {
        Bundle bundle = new Bundle();
        bundle.putString("title", billTemplate.title);
        bundle.putString("billtemplate_guid", billTemplate.billTemplateGuid);
        CookieKeyHelper.setTargetCookieKey(bundle, cloudKey);
        Intent intent = new Intent(activity, BillEditActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs after any confirmation. A reject adds the typed reason under REJECTREASON (null when no
     * bundle is given), an approve opens the correction screen, and every other command goes to
     * executeRemote with the command's parameters.
     */
    void executeWithBundle(Bundle bundle) {
        BillCommand command = peekCurrent();
        if (TextUtils.equals(command.execValue, FUNC_REJECT)) {
            HashMap<String, String> params = command.getParams();
            params.put("REJECTREASON", bundle == null ? null : bundle.getString("REASON"));
            executeRemote(params);
        } else if (TextUtils.equals(command.execValue, FUNC_APPROVE)) {
            openCorrectActivity();
        } else {
            executeRemote(command.getParams());
        }
    }

    /**
     * Facade commands call the class and method parsed from the command; other commands are mapped
     * by getFuncName to a COMMANDFUNC value for BillCommandMenuExec.
     */
    private void executeRemote(HashMap<String, String> params) {
        BillCommand command = peekCurrent();
        if (command.isFacade()) {
            BillCommand.FacadeSpec spec = command.parseFacade();
            if (spec != null) {
                // Merge order sets precedence: command params first, then quoted column values,
                // then the bill template keys; for example, a command param named @BILLGUID is
                // overwritten by billTemplate.billGuid.
                HashMap<String, String> params2 = new HashMap<>();
                if (params != null && params.size() > 0) {
                    params2.putAll(params);
                }
                List<String> bindQuotesMap = spec.params;
                if (bindQuotesMap != null && bindQuotesMap.size() > 0) {
                    if (delegate != null) {
                        // Each non-empty name is filled from the delegate; the default delegate
                        // returns null, so the key is sent with a null value unless
                        // onGetQuoteColumnValue is overridden.
                        for (String item : spec.params) {
                            if (!TextUtils.isEmpty(item)) {
                                String cVal = delegate.onGetQuoteColumnValue(item);
                                params2.put(item, cVal);
                            }
                        }
                    }
                }

                if (billTemplate != null) {
                    params2.put("@BILLTEMPLATEGUID", billTemplate.billTemplateGuid);
                    params2.put("@BILLTYPE", billTemplate.billType);
                    params2.put("@BILLGUID", billTemplate.billGuid);
                }

                ResultCallback callback = new ResultCallback(CommandMenuController.this);
                ERPAPIProtocol protocolBase = new ERPAPIProtocol(cloudKey, spec.className, spec.methodName, params2);
                networkRequester.sendProtocol(protocolBase, callback, HashMap.class);
                return;
            }
        } else {
            String funcName = getFuncName(command);
            if (!TextUtils.isEmpty(funcName)) {
                ExecResultCallback callback = new ExecResultCallback(CommandMenuController.this);
                params.put("COMMANDFUNC", funcName);
                ERPAPIProtocol protocolBase = new ERPAPIProtocol(cloudKey, "CloudFacade", "BillCommandMenuExec", params);
                networkRequester.sendProtocol(protocolBase, callback, HashMap.class);
                return;
            }
        }
        // Reached when a facade command cannot be parsed, or when a non-facade execValue has no
        // mapped function (such as FUNC_APPROVE or FUNC_APPAUDIT); the command then completes
        // without any request.
        completeCurrent();
    }

    private void openEditActivity(Activity activity, BillCommand command) {
        Bundle bundle = new Bundle();
        bundle.putString("title", billTemplate.title);
        bundle.putString("billtemplate_guid", billTemplate.billTemplateGuid);
        bundle.putString("bill_guid", billTemplate.billGuid);
        CookieKeyHelper.setTargetCookieKey(bundle, cloudKey);
        Intent intent = new Intent(activity, BillEditActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Removes the current command and reports the failure message to the delegate unchanged.
     */
    void failCommand(String message) {
        if (isBusy()) {
            return;
        }
        BillCommand command = pendingQueue.poll();
        delegate.onFailed(command, message);
    }

    /**
     * Type 0 selects the main-form tool menu and type 1 the detail menu; any other type yields an
     * empty name, which loadCommands rejects.
     */
    private String getProcName(int type) {
        String procName = "";
        switch (type) {
            case 0: {
                procName = "GetBillFormToolConfigForMain";
                break;
            }
            case 1: {
                procName = "GetBillCommandMenuForDetail";
                break;
            }
        }
        return procName;
    }

    /**
     * Maps eight execValue constants to server function names; any other value returns null, which
     * makes executeRemote complete at once.
     */
    private String getFuncName(BillCommand command) {
        String execValue = command.execValue;

        if (TextUtils.equals(execValue, FUNC_ADD)) {
            return "Command_Add";
        }

        if (TextUtils.equals(execValue, FUNC_AUDIT)) {
            return "Command_Audit";
        }

        if (TextUtils.equals(execValue, FUNC_DELETE)) {
            return "Command_Delete";
        }

        if (TextUtils.equals(execValue, FUNC_GIVEUP)) {
            return "Command_Giveup";
        }

        if (TextUtils.equals(execValue, FUNC_MODIFY)) {
            return "Command_Modify";
        }
        if (TextUtils.equals(execValue, FUNC_OVERPASS)) {
            return "Command_OverPass";
        }

        if (TextUtils.equals(execValue, FUNC_REJECT)) {
            return "Command_Reject";
        }
        if (TextUtils.equals(execValue, FUNC_UNAUDIT)) {
            return "Command_UnAudit";
        }
        return null;
    }

    /**
     * Keys here are upper case, unlike the editor bundles, and the toast uses the command name.
     */
    private void openDetailAfterSuccess(Activity activity, BillCommand command) {
        Toast.makeText(activity, String.format("%s 成功！", command.name), Toast.LENGTH_SHORT).show();

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", billTemplate.title);
        bundle.putString("SUBTITLE", billTemplate.subtitle);
        bundle.putString("BILLTEMPLATEGUID", billTemplate.billTemplateGuid);
        bundle.putString("GUID", billTemplate.billGuid);
        CookieKeyHelper.setTargetCookieKey(bundle, cloudKey);

        Intent intent = new Intent();
        intent.setClass(activity, BillFormDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void finishAfterSuccess(Activity activity, BillCommand command) {
        Toast.makeText(activity, String.format("%s 成功！", command.name), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Called while submitCommand holds the lock; the isBusy guard stops the request once destroy
     * has run. Only the command name and its right model guid are sent.
     */
    private synchronized void checkRightAndExec() {
        if (isBusy()) {
            return;
        }

        BillCommand command = peekCurrent();

        HashMap<String, String> params = new HashMap<>();
        params.put("COMMANDNAME", command.name);
        params.put("RIGHTMODEL", command.rightModeGuid);
        RightCheckCallback callback = new RightCheckCallback(CommandMenuController.this);
        ERPAPIProtocol protocolBase = new ERPAPIProtocol(cloudKey, "CloudFacade", "BillCommandMenuCheckRight", params);
        networkRequester.sendProtocol(protocolBase, callback, HashMap.class);
    }

    /**
     * Commands with a stored procedure that are neither data-select nor plugin go to executeProc,
     * asking first only when needCheckAlert is set; every other command goes through
     * showConfirmDialog and, when no dialog is needed, runs executeWithBundle at once.
     */
    final void executeWithConfirm() {
        BillCommand command = peekCurrent();
        if (!TextUtils.isEmpty(command.procName)
                && !command.isDataSelect()
                && !command.isPlugin()) {
            if (!command.needCheckAlert) {
                executeProc();
            } else {
                String msg = String.format("是否确认要\t[%s]\t此记录?",
                        command.name
                );
                // The dialog needs the context to still be alive; the button listeners receive
                // this controller and continue or cancel from there.
                AlertDialog dialog = new AlertDialog.Builder(contextRef.get())
                        .setTitle(msg)
                        .setPositiveButton("确定", new RetryClickListener(this))
                        .setNegativeButton("放弃", new CancelClickListener(this)).create();
                dialog.show();
            }
            return;
        }
        if (!showConfirmDialog()) {
            executeWithBundle(null);
        }
    }

    /**
     * Returns true when a dialog was shown, meaning execution now waits on its buttons; false
     * tells executeWithConfirm to continue without asking.
     */
    private boolean showConfirmDialog() {
        BillCommand command = peekCurrent();
        if (command.needCheckAlert) {
            AlertDialog dialog = null;
            if (TextUtils.equals(command.execValue, FUNC_REJECT)) {
                View view = LayoutInflater.from(contextRef.get()).inflate(LayoutIds.lib_layout_commandmenu_alert_reject, null);
                // The EditText goes to the submit listener so that the typed reject reason can be
                // read when the user confirms.
                final EditText viewText = (EditText) view.findViewById(ViewIds.lib_commandmenu_alert_reject_reason);
                dialog = new AlertDialog.Builder(contextRef.get())
                        .setTitle("驳回确认")
                        .setView(view)
                        .setPositiveButton("确定", new ReasonSubmitListener(this, viewText))
                        .setNegativeButton("放弃", new CloseClickListener(this)).create();

            } else {
                // The dated title is chosen only when execValue is exactly the bare text 审核,
                // without the parentheses that FUNC_AUDIT carries; every other command gets the
                // generic question with its name.
                String title = TextUtils.equals(command.execValue, "审核") ?
                        String.format("审核确认\n审核日期:%s",
                                DateHelper.formatDate(DateHelper.now(), "yyyy-MM-dd HH:mm:ss"))
                        : String.format("是否确认要\t[%s]\t此记录?", command.name);

                dialog = new AlertDialog.Builder(contextRef.get())
                        .setTitle(title)
                        .setPositiveButton("确定", new ClearReasonClickListener(this))
                        .setNegativeButton("放弃", new CancelClickListener(this)).create();
            }
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Sends only the procedure name; the command stays pending until the return-value callback
     * ends it.
     */
    final void executeProc() {
        BillCommand command = peekCurrent();
        HashMap<String, String> params = new HashMap<>();
        params.put("PROCNAME", command.procName);

        ReturnValueCallback callback = new ReturnValueCallback(CommandMenuController.this);
        ERPAPIProtocol protocolBase = new ERPAPIProtocol(cloudKey, "CloudFacade", "BillTemplateCommandMenuExecProc", params);
        networkRequester.sendProtocol(protocolBase, callback, HashMap.class);
    }

    /**
     * The activity starts only for FUNC_APPROVE, but the command completes in either case right
     * after, so the queue is freed without waiting for the correction screen.
     */
    private void openCorrectActivity() {
        BillCommand command = peekCurrent();
        if (TextUtils.equals(command.execValue, FUNC_APPROVE)) {
            Intent intent = new Intent(contextRef.get(), BillCommandForCorrectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", billTemplate.title);
            bundle.putString("billtemplate_guid", billTemplate.billTemplateGuid);
            bundle.putString("billdatasource_code", billTemplate.dataSourceCode);
            bundle.putString("bill_guid", billTemplate.billGuid);
            intent.putExtras(bundle);
            contextRef.get().startActivity(intent);
        }
        completeCurrent();
    }

    /**
     * Reports success with reason 0 and a null message, and does nothing after destroy or when the
     * queue is empty.
     */
    final void completeCurrent() {
        if (isBusy()) {
            return;
        }
        BillCommand command = pendingQueue.poll();
        delegate.onCompleted(command, 0, null);
    }

    /**
     * Cancelling removes the command from the queue and tells the delegate.
     */
    final void cancelCurrent() {
        if (isBusy()) {
            return;
        }
        pendingQueue.poll();
        delegate.onCanceled();
    }

    // True when the controller has been destroyed or no command is pending.
    final boolean isBusy() {
        return closed || pendingQueue.size() <= 0;
    }

    private void clearCommands() {
        commands.clear();
        commandIndexByName.clear();
        visibleIndexes.clear();
    }

    /**
     * Scans every loaded command linearly and returns null when no id matches.
     */
    public BillCommand findCommandById(int id) {
        for (BillCommand command : commands) {
            if (command.id == id) {
                return command;
            }
        }
        return null;
    }

    /**
     * Returns null for a name never added; with duplicate names, the last added row wins.
     */
    public BillCommand findCommandByName(String name) {
        if (commandIndexByName.containsKey(name)) {
            return commands.get(commandIndexByName.get(name));
        }
        return null;
    }

    /**
     * Returns null when the command is accepted; otherwise it returns a message to show, one for
     * the same command id already pending and another for a different command still running. It is
     * synchronized so two callers cannot both see an empty queue and enqueue.
     */
    public synchronized String submitCommand(BillCommand command) {
        if (pendingQueue.size() > 0) {
            BillCommand cur = pendingQueue.peek();
            if (cur != null && cur.id == command.id) {
                return "命令正在执行中...";
            }
            return "等待上一个命令执行完后再试...";
        }
        // The command is queued before starting, because each later step reads it through
        // peekCurrent.
        pendingQueue.add(command);
        if (command.needCheckRight) {
            checkRightAndExec();
        } else {
            executeWithConfirm();
        }
        return null;
    }

    /**
     * After this, isBusy stays true, so late network callbacks and dialog clicks cannot poll the
     * queue or reach the delegate.
     */
    public final synchronized void destroy() {
        closed = true;
        contextRef.clear();
        pendingQueue.clear();

        // Both cancellations are keyed by the controller class, not by this instance.
        XConnectionManager.getInstance().cancelRequest(CommandMenuController.class);
        ConnectManager.getInstance().destroyInitiator(CommandMenuController.class);
    }

    /**
     * Invalid arguments are reported through callback.run and return false without touching the
     * loaded commands. Otherwise progress(true) is called, the current commands are cleared before
     * the request goes out, and true is returned.
     */
    public boolean loadCommands(int type, final String billTemplateGuid, final CommandCallback callback) {
        String procName = getProcName(type);
        if (TextUtils.isEmpty(procName)) {
            String error = "错误的命令菜单请求";
            callback.run(error);
            return false;
        }
        if (TextUtils.isEmpty(billTemplateGuid)) {
            String error = "错误的表单模板";
            callback.run(error);
            return false;
        }
        callback.progress(true);
        clearCommands();
        TableCallback callback2 = new TableCallback(this, callback);
        // The client's useSsl flag picks the transport: either an ERP API request returning an
        // RCPDataTable, or a direct facade call that carries the template guid.
        if (networkRequester.useSsl) {
            HashMap<String, String> params = new HashMap<>();
            params.put("BILLTEMPLATEGUID", billTemplateGuid);
            ERPAPIProtocol protocol = new ERPAPIProtocol(cloudKey, "CloudFacade", procName, params);
            networkRequester.sendProtocol(protocol, callback2, RCPDataTable.class, true);
        } else {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(cloudKey, "CloudBaseFacade", procName, billTemplateGuid);
            networkRequester.sendDirect(protocol, callback2);
        }
        return true;
    }

    /**
     * Performs the client-side follow-up of a finished command and returns true when it acted.
     * Only type 0 is handled, and any execValue other than add, modify, audit or delete returns
     * false. A null execValue throws inside the try, is logged, and also gives false.
     */
    public boolean executeLocal(Activity activity, BillCommand command, int type, String message) {
        if (type == 0) {
            try {
                String execValue = command.execValue;
                if (execValue.equals(FUNC_ADD)) {
                    openAddActivity(activity, command);
                    return true;
                } else if (execValue.equals(FUNC_MODIFY)) {
                    openEditActivity(activity, command);
                    return true;
                } else if (execValue.equals(FUNC_AUDIT)) {
                    openDetailAfterSuccess(activity, command);
                    return true;
                } else if (execValue.equals(FUNC_DELETE)) {
                    finishAfterSuccess(activity, command);
                    return true;
                }
            } catch (Exception ex) {
                ErrorLog.log("ExecERPCommandMenu", ex);
            }
        }
        return false;
    }

    /**
     * A null table counts as zero rows. The result tells whether any command was loaded, and the
     * previous commands are gone either way.
     */
    public boolean loadFromTable(RCPDataTable table) {
        clearCommands();
        int rowCount = table == null ? 0 : table.RowsCount();
        for (int row = 0; row < rowCount; row++) {
            BillCommand command = buildCommand(table, row);
            addCommand(row, command);
        }

        return rowCount > 0;
    }

    /**
     * loadCommands calls progress(true) when a request starts and calls run directly with an error
     * text for invalid arguments.
     */
    public interface CommandCallback {

        void progress(boolean isProgressing);

        void run(String errorMsg);
    }

    /**
     * Each finishing method calls exactly one of the three callbacks after polling the queue;
     * destroy clears the queue without calling any.
     */
    public static abstract class CommandMenuDelegate {
        public abstract void onCompleted(BillCommand command, int type, String message);

        public abstract void onFailed(BillCommand billCommand, String errorMessage);

        public abstract void onCanceled();

        /**
         * Supplies values for the column names a facade command quotes; by default it returns
         * null.
         */
        public String onGetQuoteColumnValue(String columnName) {
            return null;
        }
    }

    /**
     * Positions match the table rows of the last load; a position out of range throws, as List.get
     * does.
     */
    public BillCommand getCommand(int position) {
        return commands.get(position);
    }

    /**
     * Returns the live internal list, which the next load empties.
     */
    public List<BillCommand> getCommands() {
        return commands;
    }

    /**
     * True only when execValue equals FUNC_APPAUDIT exactly.
     */
    public boolean isAppApprove(BillCommand command){
        if(TextUtils.equals(FUNC_APPAUDIT, command.execValue)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Builds a new list on each call, leaving out hidden commands and keeping row order.
     */
    public List<BillCommand> getVisibleCommands() {
        List<BillCommand> commands = new ArrayList<>();
        for (int index : visibleIndexes) {
            commands.add(this.commands.get(index));
        }
        return commands;
    }

    /**
     * Null when nothing is pending; the execution steps act on this head, so they must run while a
     * command from submitCommand is still queued.
     */
    public BillCommand peekCurrent() {
        return pendingQueue.peek();
    }
}
