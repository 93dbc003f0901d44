/*
 * Shows the first row of a bill's main table above a bar of three buttons, each tied to an
 * optional BillCommand given to start. The commands travel as bundles in the intent together with
 * the config, the main table and the caller's cookie key. onCreate reads them back and creates the
 * API client for that key. executeCommand turns a command into a facade class and method and fills
 * its parameters from the main table. It then sends the request through the SSL client or through
 * ProtocolSender, and BillApproveResultDelegate handles the reply either way.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.CloudERPBaseActivity;
import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;

import java.util.HashMap;

/**
 * 单据审批: 显示主表内容, 执行通过/驳回/取消审批命令, 成功后 RESULT_OK 关闭
 */
public class BillApproveActionActivity extends CloudERPBaseActivity {

    /**
     * These are null when start got no command for that action, and the matching button is then
     * disabled.
     */
    BillCommand confirmCommand;
    BillCommand refuseCommand;
    BillCommand cancelCommand;
    private BillApproveConfig config;
    private RCPDataTable mainTable;

    /**
     * The caller receives the outcome in onActivityResult under commandId. command is required,
     * because toBundle on null throws, while the three actions are optional.
     */
    public static void start(Activity activity, int commandId, String title, BillApproveConfig config, RCPDataTable main,
                             BillCommand command, BillCommand approve, BillCommand refuse, BillCommand cancel) {
        Intent intent = new Intent(activity, BillApproveActionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("config", config);
        intent.putExtra("main", main);
        intent.putExtra("command", command.toBundle());
        if (approve != null) intent.putExtra("approve", approve.toBundle());
        if (refuse != null) intent.putExtra("refuse", refuse.toBundle());
        if (cancel != null) intent.putExtra("cancel", cancel.toBundle());
        // The key comes from the opener's own intent extras, so this screen talks to the same
        // facade as the screen that opened it.
        intent.putExtra("COOKIEKEY", CookieKeyHelper.getCookieKey(activity.getIntent().getExtras()));
        activity.startActivityForResult(intent, commandId);
    }

    /**
     * Returns null when the key is absent, so optional actions need no separate flag.
     */
    private static BillCommand readCommand(Bundle extras, String key) {
        Bundle data = extras.getBundle(key);
        return data == null ? null : BillCommand.fromBundle(data);
    }

    /**
     * Returns false and sends nothing when the command is null or parseFacade yields no spec.
     * Otherwise it shows progress and returns true before the reply arrives.
     */
    boolean executeCommand(BillCommand command, HashMap<String, String> params) {
        BillCommand.FacadeSpec spec = command == null ? null : command.parseFacade();
        if (spec == null) {
            return false;
        }
        // Each named column found in the main table adds its row-0 value under the column name,
        // overwriting any entry of that name already in params. Blank names and columns the table
        // lacks are skipped, and so are all columns when there is no table.
        for (String column : spec.params) {
            if (!TextUtils.isEmpty(column) && mainTable != null && mainTable.ContainsColumn(column)) {
                params.put(column, CellFormatter.getCellStringByName(mainTable, 0, column));
            }
        }
        needShowProgress("正在执行...");
        // With useSsl, the reply is parsed into a HashMap, and the delegate receives either that
        // map or the exception.
        if (cloudDefaultApi.useSsl) {
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, spec.className, spec.methodName, params);
            cloudDefaultApi.sendProtocol(protocol, new ErpApiClient.Callback2<HashMap>() {
                @Override
                public void run(HashMap response, Exception error) {
                    new BillApproveResultDelegate(BillApproveActionActivity.this).run(response, error);
                }
            }, HashMap.class);
            return true;
        }
        // This path sends with classGuid, the tag whose requests CustomBaseDarkActivity cancels in
        // onDestroy.
        FacadeProtocol2 protocol = FacadeProtocol2.createForKey(currCookieKey, spec.className, spec.methodName, params);
        ProtocolSender.sendWithGuid(this, currCookieKey, protocol, classGuid, new BillApproveResultDelegate(this));
        return true;
    }

    HashMap<String, String> buildApproveParams() {
        HashMap<String, String> params = new HashMap<>();
        // The bill template GUID falls back to the template GUID when unset. For example,
        // billTemplateGuid null and templateGuid "T1" sends "T1".
        params.put("@BILLTEMPLATEGUID", config.billTemplateGuid != null ? config.billTemplateGuid : config.templateGuid);
        params.put("@BILLTYPE", config.billType);
        params.put("@BILLGUID", config.billGuid);
        return params;
    }

    private Button addButton(LinearLayout bar, String text, BillCommand command) {
        Button button = new Button(this);
        // A non-empty prompt on the command replaces the default caption.
        button.setText(command != null && !TextUtils.isEmpty(command.prompt) ? command.prompt : text);
        button.setEnabled(command != null);
        bar.addView(button, LayoutHelper.createLinear(0, -2, 1f, 4, 4, 4, 4));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // This must run before any command is sent, because it sets currCookieKey and creates
        // cloudDefaultApi.
        refreshCookieKey(extras);
        config = (BillApproveConfig) extras.getSerializable("config");
        mainTable = (RCPDataTable) extras.getSerializable("main");
        confirmCommand = readCommand(extras, "approve");
        refuseCommand = readCommand(extras, "refuse");
        cancelCommand = readCommand(extras, "cancel");

        LinearLayout root = new ActionBarLayout.LinearLayoutContainer(this);
        root.setBackgroundColor(0xfff0f0f0);
        ActionBar actionBar = new ActionBar(this);
        root.addView(actionBar, LayoutHelper.createLinear(-1, -2));
        setContentView(root, actionBar);
        actionBar.setActionBarMenuOnItemClick(new BillApproveMenuClick(this));
        actionBar.setTitle(extras.getString("title"));

        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        // Only row 0 is shown, one line per column, as its TITLE property followed by the
        // formatted value. A missing or empty table leaves the area blank.
        if (mainTable != null && mainTable.RowsCount() > 0) {
            for (int column = 0; column < mainTable.ColumnsCount(); column++) {
                String name = mainTable.GetColumnName(column);
                TextView text = new TextView(this);
                text.setTextColor(0xff212121);
                text.setText(mainTable.GetColExtendedPropertity(column, "TITLE") + ": " + CellFormatter.getCellStringByName(mainTable, 0, name));
                fields.addView(text, LayoutHelper.createLinear(-1, -2, 16, 8, 16, 8));
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(fields);
        // Height 0 with weight 1 lets the scroll area fill the space between the action bar and
        // the button bar.
        root.addView(scroll, LayoutHelper.createLinear(-1, 0, 1f, 0, 0, 0, 0));

        LinearLayout bar = new LinearLayout(this);
        // 各动作执行的命令: 通过 -> confirmCommand, 驳回 -> refuseCommand, 取消审批 -> cancelCommand
        RxViewAction.clickNoDouble(addButton(bar, "通过审批", confirmCommand)).subscribe(new BillApproveCancelAction(this));
        RxViewAction.clickNoDouble(addButton(bar, "驳回审批", refuseCommand)).subscribe(new BillApproveRetryAction(this));
        RxViewAction.clickNoDouble(addButton(bar, "取消审批", cancelCommand)).subscribe(new BillApproveSubmitAction(this));
        root.addView(bar, LayoutHelper.createLinear(-1, -2));
    }
}
