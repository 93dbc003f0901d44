/*
 * Hosts an editable bill form. On creation it reads the cookie key, title, template GUID and
 * optional bill GUID from the intent extras, shows a blocking progress dialog and asks the
 * CloudBaseFacade service for the form's data set. When that data arrives, createEditFragment
 * dismisses the dialog, places an EditFragment in the frame container and builds a
 * BillCommandManager with two overflow commands; the manager's status messages rebuild the action
 * bar menu. Choosing the save command runs prepareSaveBill, which sends the fragment's changed
 * rows back. A reply with an ERROR key reports failure; otherwise the detail screen opens and this
 * one finishes, while back and the exit command both go through a confirm dialog.
 */
package com.welritor.erp.library.ui.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.protocol.RcpProtocol;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.bill.BillCommandManager;
import com.welritor.erp.library.ui.bill.edit.EditFragment;
import com.welritor.erp.library.ui.cells.ToastCell;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillFormEditActivity extends CustomBaseDarkActivity {

    /**
     * Kept as is unless the intent carries "cookie_key", then passed to every protocol, request,
     * fragment argument and command manager, so all calls from this screen share one session key.
     */
    protected String currCookieKey = "facade_app";
    protected String mTitle;
    protected String mBillTemplateGuid;
    /**
     * Empty when no existing bill is being edited; isNew() reads it to choose BILLSTATE, to decide
     * whether GUID is sent, and to pick the subtitle after a save.
     */
    protected String mBillGuid;
    protected EditFragment mFragment;
    protected ProgressDialog mProgressDialog;
    private ActionBarMenu actionBarMenu;
    /**
     * Stays null until the form data has loaded, so menu clicks before then do nothing and
     * onDestroy has nothing to cancel.
     */
    private BillCommandManager menuController;

    /**
     * Rebuilds the action bar from scratch: clears it, adds one overflow item with id 999, then
     * lets each command held by the manager add itself under that item. Runs from the manager's
     * handler each time it reports a status.
     */
    private void refreshMenuItems() {
        actionBarMenu.clearItems();
        ActionBarMenuItem popupItem = actionBarMenu.addItem(999, Drawables.ic_more_vert_white_24dp);
        if (menuController != null) {
            int groupCount = menuController.getMenuItems().size();
            for (int i = 0; i < groupCount; i++) {
                menuController.getMenuItems().valueAt(i).addToMenu(popupItem);
            }
        }
    }

    private void handleMenuAction(int command) {
        if (menuController != null) {
            // The manager reports back through this handler: what is the message kind, arg1 the
            // menu item id, arg2 the command id and obj an optional result text, turned into ""
            // when null.
            menuController.enqueueTask(command, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                    int itemId = msg.arg1;
                    int commandId = msg.arg2;
                    String result = msg.obj == null ? "" : msg.obj.toString();

                    BillCommandManager.MenuCommand item = menuController.getMenuItem(itemId);
                    switch (what) {
                        // Kind 0 only shows its result as a toast when the text is non-empty.
                        case 0:
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            break;
                        case 1:
                            // Command id 0 marks the two local commands, matched by the text given
                            // to withText in createEditFragment, so that text and these strings
                            // must change together. Both branches return before any toast.
                            if (commandId == 0) {
                                String text = item.text;
                                if (TextUtils.equals("保存()", text)) {
                                    prepareSaveBill();
                                } else if (TextUtils.equals("退出()", text)) {
                                    closeActivity();
                                }
                                return;
                            } else {
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                            }
                            break;
                        // Any other kind is ignored without a toast.
                        default:
                            return;
                    }
                    MessageUtils.showToast(BillFormEditActivity.this, result);
                }
            });
        }
    }

    /**
     * Titles and GUIDs missing from the extras fall back to empty strings, which isNew() and
     * getBillFormDataSource treat as no existing bill.
     */
    protected void processIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("cookie_key")) {
            currCookieKey = bundle.getString("cookie_key", "facade_app");
        }
        mTitle = bundle.getString("title", "");
        mBillTemplateGuid = bundle.getString("billtemplate_guid", "");
        mBillGuid = bundle.getString("bill_guid", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processIntentExtras();
        setContentView(onCreateContentLayoutResId(), ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        setActionBarTitle(actionBar, mTitle);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is treated as the back button and goes through the close confirmation; any
                // other id is handed to the command manager.
                if (id == -1) {
                    onBackPressed();
                } else {
                    handleMenuAction(id);
                }
            }
        });
        // The menu is created empty here; its items are added only by refreshMenuItems once the
        // command manager exists.
        actionBarMenu = actionBar.createMenu();

        // The dialog is not cancelable, so the screen stays blocked until the data request
        // completes and the dialog is dismissed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在获取数据...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        // Must follow the dialog setup above, because onRequestBillData shows that dialog before
        // sending the request.
        onRequestBillData();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it asks for confirmation first, since leaving discards
        // unsaved edits.
        closeActivity();
    }

    /**
     * Subclasses may supply another layout, but it must contain frame_container, because
     * createEditFragment places the fragment there.
     */
    protected int onCreateContentLayoutResId() {
        return LayoutIds.activity_fragment;
    }

    /**
     * Only the positive button finishes the activity; the negative one just dismisses the dialog
     * and leaves the form open.
     */
    protected void closeActivity() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("是否确定关闭,已经修改的数据不会被保存.")
                .setPositiveButton(
                        "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BillFormEditActivity.this.finish();
                            }
                        }
                ).setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                ).create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancels queued command tasks so their handlers are not left to run against a destroyed
        // activity.
        if (menuController != null) {
            menuController.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Runs from the load request's success callback. It dismisses the progress dialog, binds the
     * data to a new fragment before committing it, and only then creates the command manager, so
     * menu commands exist only for loaded data.
     */
    protected void createEditFragment(RCPDataSet ds) {
        mProgressDialog.dismiss();
        mFragment = new EditFragment();
        Bundle params = new Bundle();
        params.putString("cookie_key", currCookieKey);
        params.putString("TITLE", mTitle);
        mFragment.setArguments(params);
        mFragment.bindData(ds);
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.frame_container, mFragment)
                .commit();

        BillApproveConfig billApproveConfig = new BillApproveConfig();
        billApproveConfig.billTemplateGuid = mBillTemplateGuid;

        menuController = new BillCommandManager(this, currCookieKey, billApproveConfig);
        List<BillCommandManager.MenuCommand> commands = new ArrayList<>();
        // Ids 0 and 1 identify the save and exit commands; both start disabled and without
        // confirmation, and their withText values are what handleMenuAction compares against.
        BillCommandManager.MenuCommand save = new BillCommandManager.MenuCommand(0, "保存", "保存");
        save.withConfirm(false);
        save.withText("保存()");
        save.withEnabled(false);
        commands.add(save);
        BillCommandManager.MenuCommand delete = new BillCommandManager.MenuCommand(1, "退出", "不保存,关闭");
        delete.withConfirm(false);
        delete.withText("退出()");
        delete.withEnabled(false);
        commands.add(delete);

        // Kind 0 shows a non-empty result and kind 1 shows nothing; both then rebuild the menu,
        // while other kinds return without touching it.
        menuController.setMenuItems(commands, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String result = msg.obj == null ? null : msg.obj.toString();
                        if (!TextUtils.isEmpty(result)) {
                            MessageUtils.showToast(BillFormEditActivity.this, result);
                        }
                        break;
                    case 1:
                        break;
                    default:
                        return;
                }
                refreshMenuItems();
            }
        });
    }

    /**
     * Always sends BILLTEMPLATEGUID and adds GUID only for an existing bill, so a new bill asks
     * for an empty form. A null error result means success, and the parsed data set is read from
     * the request message's protocol; on error the dialog is dismissed and the message shown.
     */
    protected void getBillFormDataSource() {
        HashMap params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", mBillTemplateGuid);
        if ((mBillGuid != null) && (mBillGuid.length() > 0)) {
            params.put("GUID", mBillGuid);
        }
        RcpProtocol protocol = RcpProtocol.create(currCookieKey, "CloudBaseFacade",
                "GetBillFormEditDataSource", params);
        RCPConnect request = new RCPConnect.Builder(BillFormEditActivity.class)
                .withProtocol(protocol).withParser(new FacadeParser<RCPDataSet>())
                .withDelegate(new Connect.AckDelegate() {
                    @Override
                    public void onResult(com.welritor.android.network.Message requestMsg,
                            com.welritor.android.network.Message result) {
                        if (result == null) {
                            ResponseProtocol<RCPDataSet> ack = (ResponseProtocol<RCPDataSet>) requestMsg.protocol;
                            RCPDataSet ds = ack.getResponse();
                            createEditFragment(ds);
                        } else {
                            mProgressDialog.dismiss();
                            ToastCell.show(BillFormEditActivity.this, result.msg);
                        }
                    }
                })
                .build();

        ProtocolSender.sendLegacy(BillFormEditActivity.this, currCookieKey, request);
    }

    /**
     * Ignores a null protocol. A null error result means success, and the parsed string map goes
     * to onSaveBillResult; otherwise the error message is only shown as a toast.
     */
    protected final void doSaveBill(RcpProtocol protocol) {
        if (protocol != null) {
            RCPConnect request = new RCPConnect.Builder(BillFormEditActivity.class)
                    .withProtocol(protocol).withParser(new FacadeParser<HashMap<String, String>>())
                    .withDelegate(new Connect.AckDelegate() {
                        @Override
                        public void onResult(com.welritor.android.network.Message requestMsg,
                                com.welritor.android.network.Message result) {
                            if (result == null) {
                                ResponseProtocol<HashMap<String, String>> ack = (ResponseProtocol<HashMap<String, String>>) requestMsg.protocol;
                                onSaveBillResult(ack.getResponse());
                            } else {
                                ToastCell.show(BillFormEditActivity.this, result.msg);
                            }
                        }
                    })
                    .build();

            ProtocolSender.sendLegacy(BillFormEditActivity.this, currCookieKey, request);
        }
    }

    protected boolean isNew() {
        return TextUtils.isEmpty(mBillGuid);
    }

    /**
     * Does nothing when the fragment reports its data as not safe to save. BILLSTATE is 0 for a
     * new bill and 1 for an existing one. If reading the changed rows throws ParseException, an
     * alert shows the message and nothing is sent.
     */
    protected void prepareSaveBill() {
        if (mFragment.checkDataSafe()) {
            HashMap params = new HashMap<>();
            params.put("BILLSTATE", isNew() ? 0 : 1);
            params.put("BILLTEMPLATEGUID", mBillTemplateGuid);
            RCPDataSet billDS = null;
            try {
                billDS = mFragment.getChangedDataSet();
            } catch (ParseException e) {
                MessageUtils.showAlertDialog(BillFormEditActivity.this, "数据类型异常", e.getMessage());
                return;
            }
            params.put("BILLSOURCE", billDS);
            doSaveBill(RcpProtocol.create(currCookieKey, "CloudBaseFacade", "BillFormEditSave",
                    params));
        }
    }

    /**
     * Overridable entry point for loading; it shows the blocking dialog that the load callback
     * dismisses.
     */
    protected void onRequestBillData() {
        mProgressDialog.show();
        getBillFormDataSource();
    }

    /**
     * The mere presence of an ERROR key marks failure, even when its value is empty.
     */
    private void onSaveBillResult(HashMap<String, String> result) {
        if (result.containsKey("ERROR")) {
            onSaveBillFailed(result.get("ERROR"));
        } else {
            onSaveBillSuccess(result);
        }
    }

    protected void onSaveBillFailed(String message) {
        ToastCell.show(this, "保存失败，请重试！" + message);
    }

    /**
     * The template GUID and GUID come from the server reply rather than the fields, so a bill
     * created here opens with its newly assigned GUID. The subtitle still uses isNew(), so a fresh
     * bill is labelled as new; finish() removes the edit screen from the back stack.
     */
    protected void onSaveBillSuccess(HashMap<String, String> result) {
        ToastCell.show(this, "保存成功");
        Bundle params = new Bundle();
        params.putString("TITLE", mTitle);
        params.putString("SUBTITLE", isNew() ? "新增" : "修改");
        params.putString("BILLTEMPLATEGUID", result.get("BILLTEMPLATEGUID"));
        params.putString("GUID", result.get("GUID"));
        Intent intent = new Intent(this, BillFormDetailActivity.class);
        intent.putExtras(params);
        startActivity(intent);
        finish();
    }
}
