/*
 * Drives the command menu of a bill form for its registered listeners. loadCommandMenus fetches
 * the command table for the configured template and publishes it as a SparseArray. checkRight asks
 * the server whether the user may run a chosen command; a passing check either runs the command's
 * stored procedure or tells listeners the command was clicked. After the UI confirms,
 * onDialogConfirmed submits the matching CloudBaseFacade action or opens the correction screen.
 * setFormConfig must be called first, because these flows read formConfig.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.component.protocol.Protocol;
import com.welritor.erp.library.component.protocol.ProtocolPresenter;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.phone.BillCommandForCorrectActivity;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

public class MenuCommandPresenter extends ProtocolPresenter<Protocol, MenuCommandListener> {
    private RetryFacadeRequest menuRequest;
    private RetryFacadeRequest execRequest;
    private RetryFacadeRequest submitRequest;
    private RetryFacadeRequest rightRequest;

    private BillApproveConfig formConfig;

    /**
     * Commands keyed by row index from the last load; checkRight looks positions up here, and the
     * same instance is handed to listeners, so it is cleared and refilled in place.
     */
    private SparseArray<MenuCommandItem> menuItems = new SparseArray<>();

    public MenuCommandPresenter(Context context) {
        super(context);
    }

    /**
     * Reached after a passing permission check. A command with a procedure runs it on the server;
     * otherwise listeners get onCommand.
     */
    void dispatchCommand(MenuCommandItem command) {
        if (!StringHelper.isNullOrEmpty(command.getCommandProc())) {
            execProc(command);
        } else {
            notifyCommandClick(command);
        }
    }

    /**
     * value follows the listener contract: 0 is a confirmation and 1 an error.
     */
    void notifyCommandResult(MenuCommandItem command, int value, String message) {
        for (MenuCommandListener listener : getListeners()) {
            listener.onCommandResult(command, value, message);
        }
    }

    private void submitCommand(MenuCommandItem command, HashMap<String, Object> submitArgs) {
        // Commands without a mapped action name, such as 批改(), are ignored here without notifying
        // anyone.
        String action = MenuCommandHelper.getActionName(command);
        if (StringHelper.isNullOrEmpty(action)) {
            return;
        }

        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", action, submitArgs);
        submitRequest = RequestFacade.sendRequest(getContext(), "facade_app", params, new ExecMessageListener(this, command));
    }

    void onMenuItemsLoaded(RCPDataTable menuTable, boolean error, String errMsg) {
        // Cleared even on error, so a failed load leaves listeners with an empty collection rather
        // than the previous commands.
        menuItems.clear();
        // A null table, as sent on errors, counts as zero rows.
        int count = menuTable == null ? 0 : menuTable.RowsCount();
        for (int index = 0; index < count; index++) {
            MenuCommandItem item = MenuCommandItem.parseRow(menuTable, index);
            menuItems.append(index, item);
        }
        for (MenuCommandListener listener : getListeners()) {
            listener.onItemsLoaded(error, errMsg, menuItems);
        }
    }

    /**
     * configType 0 selects the main-form tool config and 1 the detail-form one; any other value
     * yields empty text, and loadCommandMenus then returns without notifying listeners.
     */
    private String getToolConfigProc(int configType) {
        switch (configType) {
            case 0:
                return "GetBillFormToolConfigForMain";
            case 1:
                return "GetBillFormToolConfigForDetail";
            default:
                return "";
        }
    }

    private void notifyCommandClick(MenuCommandItem command) {
        for (MenuCommandListener listener : getListeners()) {
            listener.onCommand(command);
        }
    }

    private void openCorrectActivity(MenuCommandItem command) {
        // Only 批改() opens the correction screen, which receives the form's title, template GUID,
        // data source code and bill GUID.
        if (TextUtils.equals(command.CommandExec,"批改()")) {
            Intent intent = new Intent(getContext(), BillCommandForCorrectActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("title", formConfig.title);
            mBundle.putString("billtemplate_guid", formConfig.templateGuid);
            mBundle.putString("billdatasource_code", formConfig.dataSourceCode);
            mBundle.putString("bill_guid", formConfig.billGuid);
            intent.putExtras(mBundle);
            getContext().startActivity(intent);
        }
    }

    private void execProc(MenuCommandItem command) {
        String proc = command.getCommandProc();
        if (StringHelper.isNullOrEmpty(proc)) {
            return;
        }
        Context context = getContext();
        HashMap<String, Object> args = new HashMap<>();
        // The procedure runs against the current bill, identified by its template and bill GUIDs;
        // the reply goes to ExecProcListener, which passes on the server's RETURNVALUE.
        args.put("PROCNAME", command.getCommandProc());
        args.put("BILLTEMPLATEGUID", formConfig.templateGuid);
        args.put("BILLGUID", formConfig.billGuid);

        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "ExecBillTemplateCommandMenuProc", args);
        if (execRequest != null) {
            execRequest.cancel();
        }
        execRequest = RequestFacade.sendRequest(context, "facade_app", params, new ExecProcListener(this, command));
    }

    /**
     * 加载单据操作命令菜单，
     */
    public void loadCommandMenus() {
        String templateGuid = formConfig.templateGuid;
        // A missing template GUID is reported at once as a load error with a null list, and no
        // request is sent.
        if (StringHelper.isNullOrEmpty(templateGuid)) {
            for (MenuCommandListener listener : getListeners()) {
                listener.onItemsLoaded(true, "单据模板GUID不能为空", null);
            }
            return;
        }

        String facadeAction = getToolConfigProc(formConfig.configType);
        if (TextUtils.isEmpty(facadeAction)) {
            return;
        }
        Context context = getContext();
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", facadeAction, templateGuid);

        if (menuRequest != null) {
            menuRequest.cancel();
        }
        menuRequest = RequestFacade.sendRequest(context, "facade_app", params, new MenuLoadListener(this));
    }

    public void checkRight(int position) {
        // position is the row index used as the key in menuItems; an unknown position does
        // nothing.
        MenuCommandItem commandItem = menuItems.get(position);
        if (commandItem == null) {
            return;
        }
        Context context = getContext();
        if (rightRequest != null) {
            rightRequest.cancel();
        }
        MessageUtils.showToast(context, (CharSequence) "检测用户权限...");

        HashMap<String, Object> args = new HashMap<>();
        args.put("COMMANDNAME", commandItem.CommandName);
        // The check is made by command name within the form's right model; CheckRightListener
        // treats an empty reply as permission.
        args.put("RIGHTMODEL", formConfig.rightModel);
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "CheckBillCommandMenuRight", args);
        rightRequest = RequestFacade.sendRequest(getContext(), "facade_app", params, new CheckRightListener(this, commandItem));
    }

    public void onDialogConfirmed(Bundle args) {
        // args is the Bundle posted by the confirm dialog, and the item under
        // MESSAGE_OBJ_KEY_MENUITEM must be present.
        MenuCommandItem item = (MenuCommandItem) args.getSerializable("MESSAGE_OBJ_KEY_MENUITEM");
        if (StringHelper.equals(item.CommandExec, "驳回()")) {
            HashMap<String, Object> submitArgs = new HashMap<>();
            submitArgs.put("BILLTEMPLATEGUID", formConfig.templateGuid);
            submitArgs.put("BILLGUID", formConfig.billGuid);
            // Only rejection adds a reason, read from MESSAGE_OBJ_KEY_REJECTREASON.
            submitArgs.put("REJECTREASON", args.getString("MESSAGE_OBJ_KEY_REJECTREASON"));
            submitCommand(item, submitArgs);
        }else if (TextUtils.equals(item.CommandExec, "批改()")) {
            // 批改() makes no server call here; the correction screen takes over.
            openCorrectActivity(item);
        } else {
            HashMap<String, Object> submitArgs = new HashMap<>();
            submitArgs.put("BILLTEMPLATEGUID", formConfig.templateGuid);
            submitArgs.put("BILLGUID", formConfig.billGuid);
            // Other commands send only the template and bill GUIDs, and submitCommand drops any
            // that have no mapped action name.
            submitCommand(item, submitArgs);
        }
    }

    public void setFormConfig(BillApproveConfig formConfig) {
        this.formConfig = formConfig;
    }
}
