/*
 * Shows one ERP bill on a phone screen as swipeable tabs and puts the bill's commands in the
 * action bar. onCreate builds the layout in code and fills a BillApproveConfig, either from a jump
 * message or from intent extras. It then starts loading the command list through
 * CommandMenuController and requests the bill data set, which createViewPager turns into one tab
 * per data table. Commands picked from the overflow menu are submitted with the template and bill
 * guids. Their results come back through the controller's delegate or through onActivityResult,
 * where confirmRefresh may relaunch the form and close this one.
 */
package com.welritor.erp.library.ui.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.PagerTextSlidingTabStrip;
import com.welritor.android.ui.adapter.FragmentViewPagerAdapter;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.DimenResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.helper.ErrorToast;
import com.welritor.erp.library.helper.LogUtils;
import com.welritor.erp.library.bill.BillFormLauncher;
import com.welritor.erp.library.message.MessageHelper;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.CloudERPBaseActivity;
import com.welritor.erp.library.ui.bill.BillApproveActionActivity;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.bill.BillDetailContentWithAmountFragment;
import com.welritor.erp.library.ui.bill.BillNodeFragment;
import com.welritor.erp.library.ui.bill.BillNodeHelper;
import com.welritor.erp.library.ui.bill.BillNodeItem;
import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;
import com.welritor.erp.library.ui.bill.commandmenu.CommandMenuController;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.message.MessageForAuditBillFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillFormDetailActivity extends CloudERPBaseActivity {

    public static final String TAG = LogUtils.tagFor(BillFormDetailActivity.class);

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Jump message the screen was opened from, or null. When set, it supplies the bill config and
     * adds a leading message tab.
     */
    private RmMessage message;
    private TitledPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerTextSlidingTabStrip tabStrip;
    /**
     * Loads, shows and runs the bill's commands; it stays null until initBillOperator runs.
     */
    private CommandMenuController billOperator;

    /**
     * Guid of the bill being shown, copied from the config in onCreate. It is sent with the data
     * request and reused when a refresh relaunches the form.
     */
    protected String mGuid;

    protected BillApproveConfig mBillConfig;

    /**
     * Data set from the last successful detail request; null until it arrives, so getMainDataTable
     * returns null before then.
     */
    protected RCPDataSet mBillData;
    /**
     * Model set up with the same config in onCreate; its listener only toasts errors.
     */
    private BillFormDetailModel model;

    public static final int LODAER_ID_GETDETAILDATA = 0;

    public interface ActivityRequestCode {
        int NEW = 0;
        int UPDATE = 1;
        int DELETE = 2;
    }

    /**
     * Returns the first table, in data set order, whose ISMAINDATA extended property equals "1".
     * It returns null when there is no data yet or no table is flagged, and skips null tables.
     * Both the approval screen and quoted-column lookups read the bill header from this table.
     */
    private RCPDataTable getMainDataTable() {
        if ((mBillData != null) && (mBillData.DataTables.size() > 0)) {
            int counter = mBillData.DataTables.size();
            String isMainData = null;
            for (int index = 0; index < counter; index++) {
                RCPDataTable dataTable = mBillData.getTable(index);
                if (dataTable == null) {
                    continue;
                }
                HashMap<String, String> extendedPropertites = dataTable.ExtendedPropertites;
                if ((extendedPropertites != null) && extendedPropertites.containsKey("ISMAINDATA")) {
                    isMainData = dataTable.GetExtendedPropertity("ISMAINDATA");
                }

                if (TextUtils.equals("1", isMainData)) {
                    return dataTable;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the command bound to the clicked menu id and submits it with the template and bill
     * guids added as BILLTEMPLATEGUID and BILLGUID params. It does nothing while the controller is
     * null.
     */
    private void executeAction(int actionId) {
        if (billOperator != null) {
            BillCommand command = billOperator.getCommand(actionId);
            command.putParam("BILLTEMPLATEGUID", mBillConfig.templateGuid);
            command.putParam("BILLGUID", mBillConfig.billGuid);
            billOperator.submitCommand(command);
        }
    }

    /**
     * Routes menu clicks: -1, the back item, closes the screen; 999 only opens the overflow list;
     * any other id is a command id passed to executeAction. The subtitle is set only when
     * non-empty, so an empty one leaves the action bar without a subtitle.
     */
    private void setupActionBar(String title, String subtitle) {
        ActionBar actionBar = getMyActionBar();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finish();
                } else if (id != 999) {
                    // 999 is the overflow item that only opens the command list
                    executeAction(id);
                }
            }
        });
        actionBar.setTitle(title);
        if (!TextHelper.isEmpty(subtitle)) {
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * Rebuilds the menu from scratch; clearing first keeps repeated calls from stacking items. One
     * overflow item with id 999 is added and every visible command adds itself under it, so
     * command ids are the ids the click handler later receives.
     */
    private void refreshMenu() {
        ActionBar actionBar = getMyActionBar();
        ActionBarMenu menu = actionBar.createMenu();
        menu.clearItems();
        ActionBarMenuItem add = menu.addItem(999, Drawables.ic_more_vert_white_24dp);
        if (billOperator != null) {
            List<BillCommand> items = billOperator.getVisibleCommands();
            for (int i = 0; i < items.size(); i++) {
                BillCommand command = items.get(i);
                command.addToMenu(add);
            }
        }
    }

    /**
     * Returns true for any non-null command, telling the caller the result has been handled; only
     * facade commands also ask whether to refresh. Confirming relaunches the bill form with the
     * same template, data source, right model and guid, then finishes this activity so the new
     * instance loads everything again.
     */
    private boolean confirmRefresh(BillCommand command) {
        if (command != null) {
            if (command.isFacade()) {
                new AlertDialog.Builder(this).setMessage("是否刷新当前单据？")
                        .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //刷新界面
                                BillFormLauncher.launchBillForm(BillFormDetailActivity.this,
                                        mBillConfig.templateGuid,
                                        mBillConfig.dataSourceCode,
                                        mBillConfig.rightModel,
                                        mGuid);
                                //关闭自己
                                finish();
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the command controller and starts loading commands. It must run after mBillConfig
     * and the cookie key are set, since both are handed to the controller. Command mode 1 is
     * stored in the config before the controller sees it, and that is the mode passed to
     * loadCommands.
     */
    private void initBillOperator() {
        mBillConfig.commandMode = 1;
        billOperator = new CommandMenuController(this, currCookieKey, mBillConfig, new CommandMenuController.CommandMenuDelegate() {

            @Override
            public void onCanceled() {
                ToastCell.show(BillFormDetailActivity.this, "取消执行!");
            }

            @Override
            public void onCompleted(BillCommand command, int errCode, String errMsg) {

                // Commands that need the approval screen open BillApproveActionActivity with the
                // header table and the pass, reject and cancel approval commands, looked up by
                // their display names.
                if (billOperator.isAppApprove(command)) {

                    BillCommand approve = billOperator.findCommandByName("通过审批");
                    BillCommand refuse = billOperator.findCommandByName("驳回审批");
                    BillCommand cancel = billOperator.findCommandByName("取消审批");

                    BillApproveActionActivity.start(
                            BillFormDetailActivity.this,
                            command.id,
                            mBillConfig.title,
                            mBillConfig,
                            getMainDataTable(),
                            command, approve, refuse, cancel);

                } else {
                    // Otherwise executeLocal decides the outcome. When it returns true, the
                    // command counts as handled here and may offer a refresh; when it returns
                    // false, only a completion toast with the command prompt and the returned
                    // message is shown.
                    if (billOperator.executeLocal(BillFormDetailActivity.this, command, errCode, errMsg)) {
                        confirmRefresh(command);
                    } else {
                        String format = String.format("%s执行完成!消息:%s", command.prompt, errMsg);
                        ToastCell.show(BillFormDetailActivity.this, format);
                    }
                }
            }

            @Override
            public void onFailed(BillCommand command, String errMsg) {
                String format = String.format("%s执行异常!消息:%s", command.prompt, errMsg);
                ToastCell.show(BillFormDetailActivity.this, format);

            }

            // Supplies values the controller quotes into commands: the named column's text from
            // row 0 of the header table. It returns an empty string when there is no header table
            // or no such column.
            @Override
            public String onGetQuoteColumnValue(String targetColumn) {
                RCPDataTable dataTable = getMainDataTable();
                if (dataTable != null) {
                    if (dataTable.ContainsColumn(targetColumn)) {
                        return CellFormatter.getCellStringByName(dataTable, 0, targetColumn);
                    }
                }
                return "";
            }
        });
        billOperator.loadCommands(mBillConfig.commandMode, mBillConfig.templateGuid, new CommandMenuController.CommandCallback() {


            @Override
            public void progress(boolean progress) {

            }

            // Runs when loading ends. The menu is rebuilt even after an error is toasted, so the
            // overflow item is always added.
            @Override
            public void run(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastCell.show(BillFormDetailActivity.this, errMsg);
                    }
                }
                refreshMenu();
            }
        });
    }

    /**
     * Requests the bill detail data set for the current template, data source and guid. The
     * transport depends on cloudDefaultApi.useSsl: with SSL it uses the CloudFacade
     * GetBillDetailData call, otherwise a direct CloudBaseFacade GetBillFormDescData call, both
     * with the same params. On success the result is kept in mBillData and turned into tabs. On
     * failure the exception message is toasted and the pager keeps its empty adapter.
     */
    protected void GetBillDescData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", mBillConfig.templateGuid);
        params.put("BILLDATASOURCECODE", mBillConfig.dataSourceCode);
        params.put("GUID", mGuid);
        ErpApiClient.Callback2 callback2 = new ErpApiClient.Callback2() {
            @Override
            public void run(Object result, Exception err) {
                if (err == null) {
                    mBillData = (RCPDataSet) result;
                    createViewPager(mBillData);
                } else {
                    String errMsg = err.getMessage();
                    ToastCell.show(BillFormDetailActivity.this, errMsg);
                }
            }
        };

        if (cloudDefaultApi.useSsl) {
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, "CloudFacade", "GetBillDetailData", params);
            cloudDefaultApi.sendProtocol(protocol, callback2, RCPDataSet.class, true);
        } else {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(currCookieKey, "CloudBaseFacade", "GetBillFormDescData", params);
            cloudDefaultApi.sendDirect(protocol, callback2);
        }
    }


    /**
     * Builds tab titles and fragments as two parallel lists, so entry i of one always matches
     * entry i of the other, then swaps in a new adapter. A jump message adds a first message tab.
     * Each non-null table then adds one tab: a node list for the header table and a content view
     * for every other table. For example, a message plus a header table and one detail table gives
     * three tabs: message, title, content.
     */
    protected void createViewPager(RCPDataSet dataSet) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        if (message != null) {
            titles.add("消息");
            MessageForAuditBillFragment messageFragment = new MessageForAuditBillFragment();
            Bundle bundle = new Bundle();
            bundle.putBundle("ARGUMENT_KEY_MESSAGE", message.getValue());
            messageFragment.setArguments(bundle);
            fragments.add(messageFragment);
        }
        if ((dataSet != null) && (dataSet.DataTables.size() > 0)) {
            int dataTableCount = mBillData.DataTables.size();
            String dataType = null;
            for (int i = 0; i < dataTableCount; i++) {
                RCPDataTable dataTable = dataSet.getTable(i);
                if (dataTable == null) {
                    continue;
                }
                HashMap<String, String> extendedPropertites = dataTable.ExtendedPropertites;
                if ((extendedPropertites != null) && extendedPropertites.containsKey("ISMAINDATA")) {
                    dataType = dataTable.GetExtendedPropertity("ISMAINDATA");
                }
                String tableName = dataTable.TableName;

                Fragment fragment;
                Bundle bundle;
                if (TextUtils.equals("1", dataType)) {
                    titles.add("标题");
                    ArrayList<BillNodeItem> items = BillNodeHelper.createItems(dataTable);
                    fragment = new BillNodeFragment();
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("items", items);
                    CookieKeyHelper.setTargetCookieKey(bundle, currCookieKey);
                } else {
                    titles.add("内容");
                    fragment = new BillDetailContentWithAmountFragment()
                            .setTable(dataTable);
                    bundle = new Bundle();
                    bundle.putString("title", mBillConfig.title);
                    bundle.putSerializable("table", dataTable);
                    CookieKeyHelper.setTargetCookieKey(bundle, currCookieKey);
                }

                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The strip is told the adapter changed so it redraws its tabs from the new titles, and it
        // is hidden when no tab was added.
        tabStrip.notifyDataSetChanged();
        tabStrip.setVisibility(titles.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Pager adapter that also supplies tab titles. It keeps its own copy of the title list, which
     * is empty when null or an empty list is passed. getPageTitle indexes that copy by page
     * position, so callers must pass one title per fragment.
     */
    private class TitledPagerAdapter extends FragmentViewPagerAdapter {

        private final List<String> titles = new ArrayList<>();


        public TitledPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> items) {
            super(fm, items);
            this.titles.clear();
            if ((titles != null) && (titles.size() > 0)) {
                this.titles.addAll(titles);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Screens started for a command return with the command id as the request code. On RESULT_OK
     * the matching command goes through confirmRefresh; other results, and ids with no matching
     * command, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((resultCode == RESULT_OK) && (billOperator != null)) {
            BillCommand command = billOperator.findCommandById(requestCode);
            if (confirmRefresh(command)) {
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is built in code: the action bar at the top, a tab strip 40 high, then the
        // pager filling the rest with a margin of 4 on each side.
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        linearLayout.setBackgroundColor(0xfff0f0f0);

        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(-1, -2));
        setContentView(linearLayout, actionBar);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                }
            }
        });

        tabStrip = new PagerTextSlidingTabStrip(this);
        tabStrip.initTabTextColor(0xff212121);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setShouldExpand(true);
        tabStrip.setBackgroundResource(ColorResources.md_white_1000);
        tabStrip.setIndicatorColorResource(ColorResources.theme_primary);
        tabStrip.setShouldColorFilterIcon(true);
        linearLayout.addView(tabStrip, LayoutHelper.createLinear(-1, 40));

        viewPager = new ViewPager(this);
        // the pager adapter adds its fragments to the pager's id, so the pager needs one
        viewPager.setId(View.generateViewId());
        viewPager.setPageMargin(getResources().getDimensionPixelSize(DimenResources.page_margin_width));
        linearLayout.addView(viewPager, LayoutHelper.createLinear(-1, -1, 4, 4, 4, 4));

        // The extras are read without a null check, so the activity must be started with some. The
        // cookie key is refreshed from them before the controller and the data request use it.
        Bundle arguments = getIntent().getExtras();
        refreshCookieKey(arguments);

        Bundle messageBundle = arguments.getBundle("target_message");
        message = (messageBundle == null) ? null : RmMessage.newInstance(messageBundle);
        mBillConfig = new BillApproveConfig();
        // A jump message takes priority over the plain extras. Its config string is parsed into
        // title, template guid and bill guid at indexes 0, 1 and 2, and the screen closes at once
        // if parsing fails. Data source and right model stay unset on this path.
        if (message != null) {
            String messageResult[] = MessageHelper.parseJumpConfig(message.getValue().getString("config"));
            if (messageResult == null) {
                finish();
                return;
            }
            mBillConfig.templateGuid = messageResult[1];
            mBillConfig.billGuid = messageResult[2];
            mBillConfig.title = messageResult[0];
            mBillConfig.subtitle = "";
        } else {
            mBillConfig.templateGuid = arguments.getString("BILLTEMPLATEGUID");
            mBillConfig.dataSourceCode = arguments.getString("brief_expand_datasource_code", "");
            mBillConfig.billGuid = arguments.getString("GUID");
            mBillConfig.rightModel = arguments.getString("RIGHTMODEL");
            mBillConfig.title = arguments.getString("TITLE");
            mBillConfig.subtitle = arguments.getString("SUBTITLE", "");
        }
        mBillConfig.billTemplateGuid = mBillConfig.templateGuid;

        setupActionBar(mBillConfig.title, mBillConfig.subtitle);
        model = new BillFormDetailModel(this);
        model.addListener(new BillFormDetailModelListener() {
            @Override
            public void onDataChanged(BillFormDetailModel sender, boolean hasError, String errorMsg) {
                if (hasError) {
                    ErrorToast.showResult((Context) BillFormDetailActivity.this, (Object) errorMsg);
                }
            }
        });
        model.setBillTemplateConfig(mBillConfig);

        initBillOperator();

        // mGuid must be set before GetBillDescData, which sends it as GUID.
        mGuid = mBillConfig.billGuid;
        // An empty adapter is installed and the strip is bound to the pager before the request
        // goes out. The screen therefore shows no pages or tabs until createViewPager replaces the
        // adapter.
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), null, new ArrayList<Fragment>());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setVisibility(View.GONE);
        tabStrip.setViewPager(viewPager);
        GetBillDescData();

    }

    @Override
    public void onDestroy() {
        // Cancels pending network requests tagged with this class and destroys the command
        // controller before the activity goes away.
        XConnectionManager.getInstance().cancelRequest(BillFormDetailActivity.class);
        if (billOperator != null) {
            billOperator.destroy();
        }
        super.onDestroy();
    }
}
