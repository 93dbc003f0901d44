/*
 * Drives a form for creating or editing one bill. It fetches the bill's data set from a cloud
 * facade, shows table 0 as a header card and table 1 (when present) as detail rows, and lets the
 * user edit fields through full-screen input pages. It then posts the collected tables back as a
 * save request. Every screen sits in one FrameLayout and is addressed by an integer id held in
 * currentPageId: -1 is the header list, -2 the line-item editor, and other ids are presenter pages
 * from billPages or input pages keyed by input type. changePage is the single switch point; it
 * hides the old page, attaches the new one, and recomputes the title and which of the three
 * action-bar items show. onDataSetLoaded builds the controllers and menus once the data set is
 * handed in, and both save paths read those controllers back through collectDataSet.
 */
package com.welritor.erp.library.ui.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.ui.CloudERPBaseActivity;
import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;
import com.welritor.erp.library.ui.bill.commandmenu.CommandMenuController;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.bill.presenter.BillPresenter;
import com.welritor.erp.library.ui.bill.presenter.BillSession;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.actions.BillCardInput;
import com.welritor.erp.library.ui.input.actions.CardInputController;
import com.welritor.erp.library.ui.input.actions.CardInputView;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;
import com.welritor.erp.library.ui.input.erp.pages.DataSelectPage;
import com.welritor.erp.library.ui.input.erp.pages.DatePage;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.pages.InputPage2;
import com.welritor.erp.library.ui.input.erp.pages.NumberInputPage;
import com.welritor.erp.library.ui.input.erp.pages.SingleChoicePage;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.BooleanInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;
import com.welritor.erp.library.ui.input.page.BasePageView;
import com.welritor.erp.library.ui.input.page.BaseSlideView;
import com.welritor.erp.library.ui.input.page.PageDelegate2;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.rcp.utils.JsonUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CardInputView so card controllers can read header values through lookupValue and
 * drive the progress indicator through setValue and reset.
 */
public class BillEditActivity extends CloudERPBaseActivity implements CardInputView {
    /**
     * Header page, page id -1; built by onCreateValueView and refreshed after the data set is
     * bound so its adapter counts the new controllers.
     */
    protected HeaderPageView valueView;
    /**
     * Line-item editor page, page id -2; it shows whatever lineItemController currently holds.
     */
    protected BodyPageView bodyPage;
    protected String billGuid;
    protected String billTemplateGuid;
    protected RCPDataSet dataSet;
    protected String title;
    BillSession listener;
    /**
     * Holds the local save and close commands; created by initCommandMenu, so runMenuCommand and
     * updateMenuItems do nothing while it is null.
     */
    BillCommandManager commandMenu;
    /**
     * Null when the loaded data set has only one table.
     */
    BillBodyDetailAdapter detailController;
    /**
     * Header card bound to row 0 of table 0; null until buildHeaderView runs with a non-empty data
     * set.
     */
    BillCardInput headerController;
    /**
     * Shared by the header controller and every line-item controller this activity creates.
     */
    INodeQuoteObserver quoteObserver = new BillEditQuoteObserver(this);
    /**
     * Presenter pages keyed by page id; getPage checks this map before inputPages, and a presenter
     * is shown by toggling inputContainer rather than its own visibility.
     */
    final SparseArray<BillPresenter> billPages = new SparseArray<>();
    /**
     * Set by initBillCard: true only when the command table loaded and yielded at least one
     * command; it gates createItem on pages that disable back.
     */
    boolean hasBodyTable = false;
    /**
     * Input types that get their own slide-in page; each must be one onCreateInputItemView
     * handles, because onCreateInputViews dereferences every created page.
     */
    private final int[] inputItemTypes = new int[]{103, 104, 105, 100};
    private final SparseArray<BasePageView> inputPages = new SparseArray<>();
    /**
     * Id of the visible page; starts at -1 and is reassigned inside changePage and
     * onCreateInputViews.
     */
    int currentPageId = -1;
    /**
     * Host for presenter pages; it is hidden or shown in place of a BillPresenter page itself.
     */
    FrameLayout inputContainer;
    private FrameLayout pageContainer;
    protected ActionBarMenu actionMenu;
    /**
     * Action-bar items created in onCreate with ids 2, 0 and 1; changePage toggles them for each
     * page, so they must exist before the first changePage.
     */
    private ActionBarMenuItem createItem;
    private ActionBarMenuItem checkItem;
    private ActionBarMenuItem moreItem;
    /**
     * Command controller built from the edit command table in initBillCard; null until then, so
     * loadBillCard does nothing before it.
     */
    private CommandMenuController billManager;
    /**
     * Replaced on each showLineItemEditor call; BillBodyAdapter and BodyPageView always read the
     * latest instance.
     */
    private CardInputController lineItemController;

    private void initListener() {
        listener = new BillEditHostAdapter(this);
    }

    /**
     * Fetches the command for the given id and submits it with the template and bill GUIDs as
     * parameters; the id must be one the loaded command table defines, since the returned command
     * is used directly.
     */
    void loadBillCard(int BILLEDIT) {
        if (billManager != null) {
            BillCommand command = billManager.getCommand(BILLEDIT);
            command.putParam("BILLTEMPLATEGUID", billTemplateGuid);
            command.putParam("BILLGUID", billGuid);
            billManager.submitCommand(command);
        }
    }

    /**
     * Goes through onPageEvent with nextState false, so a non-presenter page switches without
     * animation, while a presenter page still animates because onPageEvent checks billPages first.
     */
    private void showPage(int adjustPan, InputField field, Bundle editing, boolean back) {
        onPageEvent(adjustPan, false, field, editing, back);
    }


    /**
     * Flattens a bundle into preference entries: String and Integer values are written, a nested
     * Bundle recurses with its own key as prefix, and other value types are skipped. The prefix is
     * only the immediate parent key: {a:{b:"x"}} writes a_|_b=x, while {a:{c:{d:1}}} writes
     * c_|_d=1. Top-level keys get no prefix because nodeName is null.
     */
    private void saveBundleToPrefs(Bundle oStateParams, SharedPreferences.Editor editor, String nodeName) {
        for (String key : oStateParams.keySet()) {
            Object value = oStateParams.get(key);

            if (value instanceof String) {
                if (nodeName != null) {
                    key = nodeName + "_|_" + key;
                }

                editor.putString(key, (String) value);

            } else if (value instanceof Integer) {
                if (nodeName != null) {
                    key = nodeName + "_|_" + key;
                }

                editor.putInt(key, (Integer) value);

            } else if (value instanceof Bundle) {
                saveBundleToPrefs((Bundle) value, editor, key);
            }
        }
    }

    /**
     * Builds a fresh card controller for one detail row; newValue true marks a new row and picks
     * the "add detail" title, false the "edit detail" title. The caller switches to page -2
     * afterwards, where BillBodyAdapter lays out this controller's items.
     */
    void showLineItemEditor(RCPDataTable detail, int row, boolean newValue) {
        lineItemController = new CardInputController(this, currCookieKey, quoteObserver);
        lineItemController.setTableName(detail.TableName);
        lineItemController.setTitle(newValue ? "新增明细" : "修改明细");
        lineItemController.bindTable(detail, row, newValue);
        lineItemController.buildItems();
        lineItemController.setDataUpdateListener(new BillEditDataUpdateListener(this));
    }

    /**
     * A result containing the ERROR key counts as failure and its value becomes the message; any
     * other map, even an empty one, is treated as success.
     */
    void handleSaveResult(HashMap<String, String> result) {
        if (result.containsKey("ERROR")) {
            onSaveBillFailed(result.get("ERROR"));
        } else {
            onSaveBillSuccess(result);
        }
    }

    /**
     * Each id is queued together with a new handler instance.
     */
    void runMenuCommand(int actionID) {
        if (commandMenu != null) {
            commandMenu.enqueueTask(actionID, new BillEditCommandHandler(this));
        }
    }

    /**
     * Always asks for the animated branch of changePage; on API 13 and below changePage still
     * switches without animation.
     */
    private void showPageAnimated(int adjustPan, InputField field, Bundle selected, boolean back) {
        changePage(adjustPan, true, field, selected, back);
    }

    /**
     * A page id counts as a presenter page only when billPages has that key; ids -1 and -2 are
     * resolved before this check in getPage.
     */
    private boolean hasInputPage(int inputType) {
        return billPages.indexOfKey(inputType) >= 0;
    }

    private BillPresenter getBillPage(int id) {
        return billPages.get(id);
    }

    final void showPageById(int value) {
        showPageAnimated(value, null, null, false);
    }

    /**
     * Requests the edit command menu for the current template. useSsl picks ERPAPIProtocol sent
     * through sendProtocol against CloudFacade; otherwise a FacadeProtocol2 goes through
     * sendDirect against CloudBaseFacade. Both share one DataTableCallback.
     */
    private void loadCommandMenu() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BILLTEMPLATEGUID", billTemplateGuid);

        DataTableCallback dataTableCallback = new DataTableCallback(this);
        if (cloudDefaultApi.useSsl) {
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, "CloudFacade",
                    "GetBillCommandMenuForEdit", map);
            cloudDefaultApi.sendProtocol(protocol, dataTableCallback, RCPDataTable.class, true);
        } else {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(currCookieKey, "CloudBaseFacade",
                    "GetBillCommandMenuForEdit", map);
            cloudDefaultApi.sendDirect(protocol, dataTableCallback);
        }
    }

    /**
     * Table 0 is the header and is bound at row 0; table 1, when present, feeds the detail
     * adapter. A null or empty data set only shows a "no matching data" toast, leaving both
     * controllers null so isInputValid later returns false.
     */
    private void buildHeaderView() {
        if (dataSet != null && dataSet.DataTables.size() > 0) {
            RCPDataTable table = dataSet.getTable(0);
            //标题为空表，自动创建数据行
            if (table.RowsCount() <= 0) {
                // This must run before bindTable(table, 0), which reads the first row.
                BillEditHelper.formatTitleAddTable(table, table);
            }
            headerController = new BillCardInput(this, currCookieKey, quoteObserver);
            headerController.setTableName(table.TableName);
            headerController.setTitle("标题");
            headerController.bindTable(table, 0);
            headerController.initCardItems();
            headerController.setRelationOtherListener(new BillEditRelationListener(this));
            headerController.setDataUpdateListener(new BillEditLoadingListener(this));
            // The detail adapter exists only for a second table, so every reader of
            // detailController checks for null.
            if (dataSet.DataTables.size() > 1) {
                detailController = new BillBodyDetailAdapter(this);
                detailController.loadTable(dataSet.getTable(1));
                detailController.setDataObserver(new BillEditGroupObserver(this));
                detailController.setItemEditListener(new BillEditContextItemListener(this));
            }
            // Refresh only after both controllers exist so the header list counts items from each.
            valueView.refreshAdapter();
        } else {
            ToastCell.show(this, "未查询到相关信息");
        }
    }

    /**
     * Closes any open submenu, then appends each menu command to the overflow item in SparseArray
     * key order.
     */
    final void updateMenuItems() {
        moreItem.closeSubMenu();
        if (commandMenu != null) {
            SparseArray<BillCommandManager.MenuCommand> items = commandMenu.getMenuItems();
            int count = items.size();
            for (int index = 0; index < count; index++) {
                items.valueAt(index).addToMenu(moreItem);
            }
        }
    }

    /**
     * Resolves a field code against the header card only; it must be called after buildHeaderView
     * has created headerController.
     */
    @Override
    public String lookupValue(String code) {
        return headerController.getItemValue(code);
    }

    /**
     * Presenter pages always take the animated path; every other page honours nextState.
     */
    @Override
    public void onPageEvent(int event, boolean nextState, InputField field, Bundle editing, boolean backward) {
        if (hasInputPage(event)) {
            showPageAnimated(event, field, editing, backward);
        } else {
            changePage(event, nextState, field, editing, backward);
        }
    }

    /**
     * Same as changePage with a null editing bundle, so the attached page receives no saved state.
     */
    public void showPageWithoutBundle(int event, boolean nextState, InputField filed, boolean backward) {
        changePage(event, nextState, filed, null, backward);
    }

    /**
     * dataSet must be stored first, because buildHeaderView reads it and initCommandMenu returns
     * early while it is null. After that, an ERP API key fires onEditReady at once; any other key
     * requests the command menu instead.
     */
    protected void onDataSetLoaded(RCPDataSet result) {
        dataSet = result;
        buildHeaderView();
        initCommandMenu();
        if (CloudConfigCache.isErpApiKey(currCookieKey)) {
            onEditReady();
        } else {
            loadCommandMenu();
        }
    }

    /**
     * Receives the command table. hasBodyTable ends true only if loadFromTable reports success and
     * at least one command exists, so success with 0 commands still hides createItem. Each command
     * is added under createItem with 30 as the second argument.
     */
    protected void initBillCard(RCPDataTable cmdTable) {
        BillApproveConfig config = new BillApproveConfig();
        config.templateGuid = billTemplateGuid;
        billManager = new CommandMenuController(this, currCookieKey, config, new BillEditExecuteCallback(this));
        hasBodyTable = billManager.loadFromTable(cmdTable);
        if (hasBodyTable) {
            List<BillCommand> commands = billManager.getCommands();
            int count = commands.size();
            hasBodyTable = count > 0;
            for (int index = 0; index < count; index++) {
                commands.get(index).addToMenu(createItem, 30);
            }
        }
        createItem.setVisibility(hasBodyTable ? View.VISIBLE : View.GONE);
    }

    /**
     * A null protocol is ignored without showing progress; otherwise progress is shown before
     * sending and is not hidden here.
     */
    protected final void saveBill(FacadeProtocol2 protocol) {
        if (protocol != null) {
            //提交
            needShowProgress("正在保存...");
            ProtocolSender.sendWithFacade(this, currCookieKey, protocol, new BillEditDelegate(this));
        }
    }

    /**
     * Dispatches a tap by input type: 102 refreshes a boolean field in place, 113 opens the tapped
     * detail row in the line-item editor, and any type with a registered input page slides that
     * page in with the field attached. Types with no page do nothing.
     */
    protected void onInputItemClick(InputField filed) {
        if (filed.getInputType() == 102) {
            if (filed instanceof BooleanInputTemplate) {
                ((BooleanInputTemplate) filed).refresh();
            }
        } else if (filed.getInputType() == 113) {
            if (filed instanceof IntegerInputTemplate) {
                // The row index comes from the tapped cell, so this edits an existing row
                // (newValue false).
                showLineItemEditor(detailController.getDataTable(), ((IntegerInputTemplate) filed).getRowIndex(), false);
                // Switch to page -2 only after the controller exists, because BodyPageView reads
                // lineItemController.
                showPageWithoutBundle(-2, true, null, false);
            }
        } else {
            int type = filed.getInputType();
            if (inputPages.indexOfKey(type) >= 0) {
                changePage(type, true, filed, null, false);
            }
        }
    }

    /**
     * Ends a progress state by hiding the indicator.
     */
    @Override
    public void reset() {
        needHideProgress();
    }

    /**
     * Switches the visible page to the given id. Without animation (nextState false or API 13 and
     * below) the old page is hidden at once. Otherwise both pages slide for 300 ms, with hide and
     * show listeners attached to each slide. In both branches the title, back arrow and the three
     * menu items are recomputed from the new page.
     */
    public void changePage(int event, boolean nextState, InputField filed, Bundle editing, boolean backward) {
        if (!nextState || Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // getPage must return a page for both event and currentPageId; an id unknown to every
            // map gives null here.
            BasePageView page = getPage(event);
            final ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(page.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);
            // Hide before currentPageId changes, because this lookup uses the old id.
            View currenPage = getPage(currentPageId);
            if (currenPage instanceof BillPresenter) {
                inputContainer.setVisibility(View.GONE);
            } else {
                currenPage.setVisibility(View.GONE);
            }
            // The input page records the page it came from before currentPageId is overwritten,
            // e.g. a number field tapped on the header stores -1.
            if (page instanceof InputPage2) {
                ((InputPage2) page).setReturnPage(currentPageId);
            }
            currentPageId = event;
            // The hook runs before attachPage, so subclasses see the new id while the page is not
            // yet attached.
            onPageChanged(currentPageId);
            page.attachPage(filed, editing);
            if (page instanceof BillPresenter) {
                inputContainer.setVisibility(View.VISIBLE);
            } else {
                page.setVisibility(View.VISIBLE);
            }
            setActionBarTitle(actionBar, page.getHeaderName());
            // Check follows needNextButton; more shows only on pages that disable back; create
            // additionally needs hasBodyTable. On the header page with commands loaded, more and
            // create are visible and check is hidden.
            checkItem.setVisibility(page.needNextButton() ? View.VISIBLE : View.GONE);
            moreItem.setVisibility(page.isBackDisabled() ? View.VISIBLE : View.GONE);
            createItem.setVisibility(hasBodyTable && page.isBackDisabled() ? View.VISIBLE : View.GONE);
            page.onShow();
            // The header and line-item lists are rebuilt on every arrival so edits made on other
            // pages show up.
            if (currentPageId == -1) {
                valueView.refreshAdapter();
            } else if (currentPageId == -2) {
                bodyPage.refreshAdapter();
            }
        } else {
            final BasePageView page2show = getPage(event);
            final BasePageView page2hide = getPage(currentPageId);
            if (page2show instanceof InputPage2) {
                ((InputPage2) page2show).setReturnPage(currentPageId);
            }

            // Tells the selection page whether the field already holds a non-empty value; this is
            // set only on the animated path.
            if (page2show instanceof DataSelectPage && filed instanceof BaseInputTemplate) {
                ((DataSelectPage) page2show).setClearOnEmpty(!TextUtils.isEmpty(((BaseInputTemplate) filed).getValue()));
            }
            currentPageId = event;
            final ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(page2show.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);
            onPageChanged(currentPageId);
            page2show.attachPage(filed, editing);
            setActionBarTitle(actionBar, page2show.getHeaderName());
            checkItem.setVisibility(page2show.needNextButton() ? View.VISIBLE : View.GONE);
            moreItem.setVisibility(page2show.isBackDisabled() ? View.VISIBLE : View.GONE);
            createItem.setVisibility(hasBodyTable && page2show.isBackDisabled() ? View.VISIBLE : View.GONE);
            page2show.onShow();
            // Place the new page one screen width off on the side it enters from: forward starts
            // at +width and the old page leaves toward -width, backward mirrors this. With a
            // 1080-pixel width, a forward switch slides the new page from 1080 to 0 and the old
            // one to -1080.
            page2show.setX(backward ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            page2hide.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new BillEditHideAnimListener(this, page2hide)).setDuration(300).translationX(backward ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            page2show.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new BillEditShowAnimListener(this, page2show)).setDuration(300).translationX(0).start();
        }
    }

    /**
     * Shows the progress indicator with the given text.
     */
    @Override
    public void setValue(String progress) {
        needShowProgress(progress);
    }

    /**
     * Header required fields are checked first and short-circuit; the result is then the detail
     * adapter's canEdit when it exists. With neither controller the result is false; a passing
     * header with no detail table gives true.
     */
    public boolean isInputValid() {
        boolean isFormOK = false;
        if (headerController != null) {
            isFormOK = headerController.checkRequiredFields();
            if (!isFormOK) {
                return isFormOK;
            }
        }
        if (detailController != null) {
            isFormOK = detailController.canEdit();
        }
        return isFormOK;
    }

    /**
     * Builds two local menu commands, 100 save and 101 close without saving, both without
     * confirmation and created disabled, and hands them to the command manager with a message
     * handler. Does nothing until dataSet is set.
     */
    protected void initCommandMenu() {
        if (dataSet == null) {
            return;
        }
        BillApproveConfig config = new BillApproveConfig();
        config.templateGuid = billTemplateGuid;
        commandMenu = new BillCommandManager(this, currCookieKey, config);
        List<BillCommandManager.MenuCommand> items = new ArrayList<>();
        BillCommandManager.MenuCommand command = new BillCommandManager.MenuCommand(100, "保存", "保存");
        command.withConfirm(false);
        command.withText("保存()");
        command.withEnabled(false);
        items.add(command);
        command = new BillCommandManager.MenuCommand(101, "退出", "不保存,关闭");
        command.withConfirm(false);
        command.withText("退出()");
        command.withEnabled(false);
        items.add(command);
        commandMenu.setMenuItems(items, new BillEditMessageHandler(this));
    }

    /**
     * Hook used for ERP API keys in onCreate; the default simply fetches the form data source.
     */
    protected void loadFormData() {
        getBillFormDataSource();
    }

    /**
     * Builds the save payload: the header's committed table first, then the table from
     * commitDeletedRows when a detail adapter exists. This keeps the header at index 0 as in the
     * loaded set. A ParseException from either commit propagates to the caller.
     */
    public RCPDataSet collectDataSet() throws ParseException {
        RCPDataSet dataset = new RCPDataSet();
        if (headerController != null) {
            RCPDataTable dataTable = headerController.commitToDataTable();
            dataset.DataTables.add(dataTable);
        }
        if (detailController != null) {
            dataset.DataTables.add(detailController.commitDeletedRows());
        }
        return dataset;
    }

    /**
     * Empty hook run after loading when the cookie key is an ERP API key, in place of requesting
     * the command menu.
     */
    protected void onEditReady() {

    }

    /**
     * GUID is sent only for a non-empty billGuid, so a new bill sends just the template GUID. The
     * transport choice mirrors loadCommandMenu.
     */
    protected void getBillFormDataSource() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("BILLTEMPLATEGUID", billTemplateGuid);
        if (billGuid != null && billGuid.length() > 0) {
            params.put("GUID", billGuid);
        }

        DataSetCallback dataSetCallback = new DataSetCallback(BillEditActivity.this);
        if (cloudDefaultApi.useSsl) {
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, "CloudFacade",
                    "GetBillFormEditDataSource", params);
            cloudDefaultApi.sendProtocol(protocol, dataSetCallback, RCPDataSet.class, true);
        } else {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(currCookieKey, "CloudBaseFacade",
                    "GetBillFormEditDataSource", params);
            cloudDefaultApi.sendDirect(protocol, dataSetCallback);
        }
    }

    /**
     * Resolution order: -1 header, -2 line-item page, then presenter pages, then input pages; an
     * id found in none of them returns null.
     */
    protected BasePageView getPage(int event) {
        if (event == -1) {
            return valueView;
        } else if (event == -2) {
            return bodyPage;
        }
        if (hasInputPage(event)) {
            return getBillPage(event);
        }
        BasePageView page = inputPages.get(event);
        return page;
    }

    protected BodyPageView createBodyPage() {
        return new BodyPageView(this, this);
    }

    /**
     * Validates, collects and posts the bill through ERPAPIProtocol whatever useSsl says.
     * BILLSTATE is the string 0 for a new bill and 1 for an existing one, and BILLSOURCE is the
     * data set serialised to JSON. Progress is shown before collecting, so the parse-error path
     * hides it again.
     */
    protected void submitBill() {
        if (isInputValid()) {
            //提交
            needShowProgress("正在保存...");
            HashMap<String, String> params = new HashMap<>();
            params.put("BILLSTATE", isNew() ? "0" : "1");
            params.put("BILLTEMPLATEGUID", billTemplateGuid);
            RCPDataSet dataSet;
            try {
                dataSet = collectDataSet();
            } catch (ParseException e) {
                needHideProgress();
                MessageUtils.showAlertDialog(this, "数据类型异常", e.getMessage());
                return;
            }
            params.put("BILLSOURCE", JsonUtil.toJson(dataSet));
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, "CloudFacade",
                    "BillFormEditSave", params);
            BillEditDataCallback dataCallback = new BillEditDataCallback(this);
            cloudDefaultApi.sendProtocol(protocol, dataCallback, HashMap.class);
        }
    }

    /**
     * New means no bill GUID; processIntentExtras defaults it to an empty string, and isEmpty also
     * covers null.
     */
    protected boolean isNew() {
        return TextUtils.isEmpty(billGuid);
    }


    /**
     * Asks before closing, warning that modified data will not be saved; the Close and Cancel
     * buttons go to their own listeners.
     */
    public void needFinishActivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定关闭,已经修改的数据不会被保存.");
        builder.setPositiveButton("关闭", new BillEditDismissExitListener(this));
        builder.setNegativeButton("取消", new BillEditDismissListener(this));
        builder.create().show();
    }

    protected void onActionBarMenuClick(int tag) {
        runMenuCommand(tag);
    }

    /**
     * On the header page the close dialog is shown. On any other page the page decides: needFinish
     * true tears down every input page and shows the dialog, while false forwards the back press
     * to the page, so the line-item page returns to the header.
     */
    @Override
    public void onBackPressed() {
        if (dataSet == null || dataSet.DataTables.size() <= 0) {
            finish();
        }
        boolean finish = true;
        if (currentPageId == -1) {
            finish = true;
        } else {
            finish = getPage(currentPageId).needFinish();
            if (finish) {
                int size = inputPages.size();
                for (int n = 0; n < size; n++) {
                    inputPages.valueAt(n).onDestroyActivity();
                }
            } else {
                getPage(currentPageId).onBackPressed();
            }
        }
        if (finish) {
            needFinishActivity();
        }
    }

    /**
     * Soft input is set to adjust nothing before super.onCreate. Intent extras are read first
     * because the menu, pages and requests all use the cookie key and GUIDs. The menu items must
     * exist before onCreateInputViews, which runs the first changePage. Both branches of the final
     * check fetch the same data unless loadFormData is overridden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        processIntentExtras();
        LinearLayout contentView = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        contentView.addView(actionBar);
        pageContainer = new FrameLayout(this);
        contentView.addView(pageContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        setContentView(contentView, actionBar);
        setActionBarTitle(actionBar, getString(StringResources.app_name));
        actionMenu = actionBar.createMenu();
        createItem = actionMenu.addItem(2, Drawables.ic_create_white_24dp);
        checkItem = actionMenu.addItem(0, Drawables.ic_check_white_24dp);
        moreItem = actionMenu.addItem(1, Drawables.ic_more_vert_white_24dp);
        actionBar.setActionBarMenuOnItemClick(new BillEditMenuClick(this));
        onCreateInputViews(inputItemTypes);
        initListener();
        if (CloudConfigCache.isErpApiKey(currCookieKey)) {
            loadFormData();
        } else {
            getBillFormDataSource();
        }
    }

    /**
     * Maps an input type to its page: 103 number, 104 date, 105 single choice, 100 data selection;
     * any other type returns null.
     */
    protected final BasePageView onCreateInputItemView(final int inputType) {
        if (inputType == 103) {
            return new NumberInputPage(this, currCookieKey, this);
        } else if (inputType == 104) {
            return new DatePage(this, currCookieKey, this);
        } else if (inputType == 105) {
            return new SingleChoicePage(this, currCookieKey, this);
        } else if (inputType == 100) {
            return new DataSelectPage(this, currCookieKey, this);
        }
        return null;
    }

    /**
     * 初始化所有的组件
     *
     * @param inputItemTypes 输入项支持的控件类型数组,数组中对应的itemType会通过调用onCreateInputItemView(int inputType)创建对应的控件
     */
    protected final void onCreateInputViews(int[] inputItemTypes) {
        // Rebuilding starts from an empty page map and container, so calling this again replaces
        // every page.
        inputPages.clear();
        pageContainer.removeAllViews();

        //billpage
        inputContainer = new FrameLayout(this);
        inputContainer.setVisibility(View.GONE);
        // The presenter host is added first, so views added later draw above it in the
        // FrameLayout.
        pageContainer.addView(inputContainer, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));

        //初始化表头
        valueView = onCreateValueView();
        valueView.setVisibility(View.GONE);
        pageContainer.addView(valueView, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));

        //初始化表体
        bodyPage = createBodyPage();
        bodyPage.setVisibility(View.GONE);
        pageContainer.addView(bodyPage, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));

        //初始化输入页面
        for (int inputType : inputItemTypes) {
            inputPages.put(inputType, onCreateInputItemView(inputType));
        }

        // Each created page is cast to BaseSlideView and gets full-size, top-left FrameLayout
        // params after it is added, since addView supplies the params being edited.
        int count = inputPages == null ? 0 : inputPages.size();
        for (int index = 0; index < count; index++) {
            BaseSlideView page = (BaseSlideView) inputPages.valueAt(index);
            page.setVisibility(View.GONE);
            pageContainer.addView(page);
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            page.setLayoutParams(params);
        }


        final ActionBar actionBar = getMyActionBar();
        actionBar.setBackButtonImage(valueView.needBackButton() ? Drawables.ic_arrow_back_white_24dp : 0);
        actionBar.setTitle(valueView.getHeaderName());
        // Start on the header page; changePage with the same old and new id hides and re-shows
        // valueView without animation.
        currentPageId = -1;
        changePage(currentPageId, false, null, null, false);
    }

    /**
     * Factory for page -1, overridable to supply another header view.
     */
    protected HeaderPageView onCreateValueView() {
        return new HeaderPageView(this, this);
    }

    /**
     * Cancels queued menu tasks and releases the command controller before super.onDestroy, then
     * lets each page release its resources and calls ConnectManager.destroyInitiator with this
     * class.
     */
    @Override
    public void onDestroy() {
        if (commandMenu != null) {
            commandMenu.cancelAll();
        }
        if (billManager != null) {
            billManager.destroy();
        }
        super.onDestroy();
        if (valueView != null) {
            valueView.onDestroyActivity();
        }
        if (bodyPage != null) {
            bodyPage.onDestroyActivity();
        }
        int size = inputPages.size();
        for (int n = 0; n < size; n++) {
            BasePageView page = inputPages.valueAt(n);
            if (page != null) {
                page.onDestroyActivity();
            }
        }
        ConnectManager.getInstance().destroyInitiator(BillEditActivity.class);
    }

    /**
     * Hook called on every page switch with the new id, before the page is attached.
     */
    protected void onPageChanged(int whichPage) {
    }

    /**
     * Appends the server message to a "save failed, please retry" toast.
     */
    protected void onSaveBillFailed(String defaultMessage) {
        ToastCell.show(this, "保存失败，请重试！" + defaultMessage);
    }

    /**
     * Opens the bill's detail screen with the title, a new or edit subtitle and the GUIDs returned
     * by the save, passes the cookie key on, then finishes this editor. isNew still reflects the
     * GUID this editor started with.
     */
    protected void onSaveBillSuccess(HashMap<String, String> result) {
        ToastCell.show(this, "保存成功");
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("SUBTITLE", isNew() ? "新增" : "修改");
        bundle.putString("BILLTEMPLATEGUID", result.get("BILLTEMPLATEGUID"));
        bundle.putString("GUID", result.get("GUID"));
        CookieKeyHelper.setTargetCookieKey(bundle, currCookieKey);
        Intent intent = new Intent(this, BillFormDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Page state goes to shared preferences through saveSelfArgs in addition to the default
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * Alternative save over FacadeProtocol2: unlike submitBill, BILLSTATE is the Integer 0 or 1
     * and BILLSOURCE is the data set object itself. Progress is shown only inside saveBill, after
     * collection, so a parse error needs no hide.
     */
    protected void prepareSaveBill() {
        if (isInputValid()) {
            //提交
            HashMap params = new HashMap();
            params.put("BILLSTATE", isNew() ? 0 : 1);
            params.put("BILLTEMPLATEGUID", billTemplateGuid);
            RCPDataSet dataSet;
            try {
                dataSet = collectDataSet();
            } catch (ParseException e) {
                MessageUtils.showAlertDialog(this, "数据类型异常", e.getMessage());
                return;
            }
            params.put("BILLSOURCE", dataSet);
            saveBill(FacadeProtocol2.createForKey(currCookieKey, "CloudBaseFacade",
                    "BillFormEditSave", params));
        }
    }

    /**
     * Reads title, template GUID and bill GUID with empty-string defaults after refreshing the
     * cookie key; the intent must carry extras.
     */
    protected void processIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        refreshCookieKey(bundle);
        title = bundle.getString("title", "");
        billTemplateGuid = bundle.getString("billtemplate_guid", "");
        billGuid = bundle.getString("bill_guid", "");
    }

    /**
     * Writes the current page id, that page's state and, when another page is showing, the header
     * page's state into the step_by_step preferences, clearing old entries first. commit writes
     * synchronously; any exception is logged and the state is dropped.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle oStateParams = new Bundle();

            oStateParams.putInt("currentViewNum", currentPageId);

            getPage(currentPageId).saveStateParams(oStateParams);
            if (currentPageId != -1) {
                getPage(-1).saveStateParams(oStateParams);
            }

            SharedPreferences.Editor oSharedPreferencesEditor = getSharedPreferences("step_by_step", Context.MODE_PRIVATE).edit();
            oSharedPreferencesEditor.clear();

            saveBundleToPrefs(oStateParams, oSharedPreferencesEditor, null);

            oSharedPreferencesEditor.commit();
        } catch (Exception ex) {
            FileLog.e("erpapp", ex);
        }
    }

    /**
     * Adapter for the line-item page: it lists only the current lineItemController's items and
     * reuses MultiTableAdapter's view-holder creation for the cell types.
     */
    class BillBodyAdapter extends MultiTableAdapter {

        private int rowCount;

        @Override
        public void refresh() {
            // With no controller the count stays 0 and the list is empty.
            rowCount = 0;
            if (lineItemController != null) {
                // layoutItems takes the running total and returns the new total.
                rowCount = lineItemController.layoutItems(rowCount);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // A -1 from the controller means it has no type for that position, and the adapter
            // falls back to type 0.
            int type = 0;
            if (lineItemController != null) {
                type = lineItemController.getItemType(position);
                if (type != -1) {
                    return type;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (lineItemController != null) {
                // Pick events go to a listener built around this adapter.
                lineItemController.bindViewHolder(holder, position, new BillEditDataPickListener(this));
            }
        }


    }

    static class CellViewHolder extends RecyclerView.ViewHolder {
        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter for the header page; it lays out the header card items followed by the detail rows
     * in one list.
     */
    class MultiTableAdapter extends RecyclerView.Adapter {
        final BillEditActivity activity = BillEditActivity.this;
        private int itemCount;

        public void refresh() {
            // Positions are a running total: the header reports its end and the detail adapter
            // continues from there, so 6 header items and 4 detail rows give 10.
            itemCount = 0;
            if (headerController != null) {
                itemCount = headerController.layoutItems(itemCount);
            }
            if (detailController != null) {
                itemCount = detailController.layoutItems(itemCount);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The header is asked first; -1 means the position is not its own, so the detail
            // adapter is asked next, and 0 is the last resort.
            int type = 0;
            if (headerController != null) {
                type = headerController.getItemType(position);
                if (type != -1) {
                    return type;
                }
            }
            if (detailController != null) {
                type = detailController.getItemType(position);
                if (type != -1) {
                    return type;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every position is passed to both controllers, each with its own listener.
            if (headerController != null) {
                headerController.bindViewHolder(holder, position, new BillEditRelationPickListener(this));
            }
            if (detailController != null) {
                detailController.bindViewHolder(holder, position, new BillEditTableListener(this));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type to cell: 103 and 100 text detail, 102 check, 101 header, 104, 105 and 108
            // value, 111 settings, 112 and 113 detail row. Unknown types return null.
            if (viewType == 103 || viewType == 100) {
                view = new TextDetailCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 102) {
                view = new TextCheckCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 101) {
                view = new HeaderCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 107) {
                view = new EmptyCell(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                ((EmptyCell) view).setHeight(AndroidUtilities.dp(16));
                return new CellViewHolder(view);
            } else if (viewType == 104 || viewType == 105 || viewType == 108) {
                view = new TextValueCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 111) {
                view = new TextSettingsCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 111) {
                view = new TextSettingsCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 112 || viewType == 113) {
                view = new BillBodyDetailCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
            } else {
                return null;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            return new CellViewHolder(view);
        }
    }

    /**
     * Page -1: a padded grey list of the header and detail items.
     */
    class HeaderPageView extends BasePageView {
        private RecyclerView recyclerView;
        private MultiTableAdapter adapter;

        public HeaderPageView(final Context context, PageDelegate2 listener) {
            super(context, listener);

            setBackgroundColor(0xfff0f0f0);
            setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addView(recyclerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            adapter = new MultiTableAdapter();
            recyclerView.setAdapter(adapter);
        }

        /**
         * When a field is given, its onUpdateValue receives the editing bundle.
         */
        @Override
        public void attachPage(InputField filed, Bundle editing) {
            super.attachPage(filed, editing);
            if (filed != null) {
                filed.onUpdateValue(editing);
            }
        }

        /**
         * Returning true makes changePage show the more and create items on this page.
         */
        @Override
        public boolean isBackDisabled() {
            return true;
        }

        public void refreshAdapter() {
            adapter.refresh();
        }

        @Override
        public String getHeaderName() {
            return title;
        }

        @Override
        public boolean needBackButton() {
            return true;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }

        @Override
        public void onShow() {
        }
    }

    /**
     * Page -2: list editor for one detail row, with the check item to save it.
     */
    class BodyPageView extends BasePageView {
        private RecyclerView recyclerView;
        private BillBodyAdapter bodyAdapter;

        public BodyPageView(Context context, PageDelegate2 listener) {
            super(context, listener);

            setBackgroundColor(0xfff0f0f0);
            setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            addView(recyclerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            bodyAdapter = new BillBodyAdapter();
            recyclerView.setAdapter(bodyAdapter);
        }

        @Override
        public void attachPage(InputField filed, Bundle editing) {
            super.attachPage(filed, editing);
            if (filed != null) {
                filed.onUpdateValue(editing);
            }
            // Without an editing bundle the list scrolls back to the top.
            if (editing == null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }

        @Override
        public String getHeaderName() {
            return title;
        }

        public void refreshAdapter() {
            bodyAdapter.refresh();
        }

        @Override
        public boolean needBackButton() {
            return true;
        }

        @Override
        public boolean needNextButton() {
            return true;
        }

        /**
         * False makes the activity's back handling call onBackPressed below instead of offering to
         * close.
         */
        @Override
        public boolean needFinish() {
            return false;
        }

        @Override
        public void onShow() {

        }

        @Override
        public boolean isBackDisabled() {
            return false;
        }

        /**
         * Back slides to the header in the backward direction without saving the row.
         */
        @Override
        public void onBackPressed() {
            onPageEvent(-1, true, null, null, true);
        }

        /**
         * Saves only when the row's required fields pass: the collected values are written into
         * the detail adapter at the controller's row, then the header page slides back in. On
         * failure the page stays.
         */
        @Override
        public void onNextPressed() {
            if (lineItemController.validateRequiredFields()) {
                HashMap<String, String> values = lineItemController.collectFormValues();
                detailController.saveCardValues(lineItemController.getRowIndex(), values);
                onPageEvent(-1, true, null, null, true);
            }
        }
    }
}
