/*
 * Shows the bill, scope and operator for an inventory count. When the complete button is pressed,
 * it checks the bill number and scope code and posts an InventoryComplete call to
 * CloudInventoryFacade. Three numbered step rows, each with a spinner, a done icon and a caption,
 * show progress: step one covers local validation and step two the request. setStepActive and
 * setStepDone switch a row between spinner and done icon, and showResult sets step three's icon
 * and text for an outcome. The click handlers hold only weak references to the activity, so they
 * do nothing once it has been collected.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.protocol.RcpProtocol;
import com.welritor.erp.library.ui.cells.ToastCell;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class InventoryCompletedActivity extends BaseActionBarActivity {

    /**
     * Session cookie from the launch extras; it goes both to the request protocol and to
     * DbAuthHandler.
     */
    private String cookie;

    private String accountCode;
    private String accountName;
    private InventoryParams bill;
    private ProgressBar stepOneProgress;
    private View stepOneDone;
    private TextView stepOneText;
    private ProgressBar stepTwoProgress;
    private View stepTwoDone;
    private TextView stepTwoText;
    private ProgressBar stepThreeProgress;
    private ImageView stepThreeDone;
    private TextView stepThreeText;
    /**
     * submitCompletion disables this button before sending, so repeated taps cannot post a second
     * request while one is pending.
     */
    View completeButton;
    private View closeButton;
    /**
     * Starts false, so the setBusy call at the end of onCreate shows the complete button and hides
     * the close button.
     */
    boolean busy = false;

    /**
     * Reads the launch extras. Account code and name default to empty strings, so with both absent
     * the operator row shows just "#". This must run before anything reads bill.
     */
    protected void loadArguments() {
        Bundle extras = getIntent().getExtras();
        cookie = extras.getString("cookie");
        accountCode = extras.getString("account_code", "");
        accountName = extras.getString("account_name", "");
        bill = InventoryParams.fromBillEntity(extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before the title is chosen, because bill stays null until loadArguments sets
        // it.
        loadArguments();
        setContentView(LayoutIds.activity_inventory_completed, ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle(bill.isSpotCheckForm() ? "抽盘完成" : "盘点完成");
        actionBar.setActionBarMenuOnItemClick(new InventoryCompletedBackClick(this));
        TextDetailSettingsCell billView = (TextDetailSettingsCell) findViewById(ViewIds.inventory_pdfa_info);
        // Each info row joins a name and a code with "#"; for example, billName "Q1" and billNo
        // "0005" give "Q1#0005".
        billView.setTextAndValue(String.format("%s#%s", bill.billName, bill.billNo), "盘点方案", true);

        TextDetailSettingsCell unitView = (TextDetailSettingsCell) findViewById(ViewIds.inventory_unit_info);
        unitView.setTextAndValue(String.format("%s#%s", bill.scopeName, bill.scopeCode), "盘点范围", true);
        TextDetailSettingsCell accountHeader = (TextDetailSettingsCell) findViewById(ViewIds.inventory_operator_info);

        accountHeader.setTextAndValue(String.format("%s#%s", accountName, accountCode), "操作人员", true);
        stepOneProgress = (ProgressBar) findViewById(ViewIds.progress1);
        stepOneDone = findViewById(ViewIds.action_done1);
        stepOneText = (TextView) findViewById(ViewIds.desc1);
        stepTwoProgress = (ProgressBar) findViewById(ViewIds.progress2);
        stepTwoDone = findViewById(ViewIds.action_done2);
        stepTwoText = (TextView) findViewById(ViewIds.desc2);
        stepThreeProgress = (ProgressBar) findViewById(ViewIds.progress3);
        stepThreeDone = (ImageView) findViewById(ViewIds.action_done3);
        stepThreeText = (TextView) findViewById(ViewIds.desc3);
        completeButton = findViewById(ViewIds.exec_inventory_complete);
        completeButton.setOnClickListener(new CompleteClickListener(this));
        closeButton = findViewById(ViewIds.exec_inventory_close);
        closeButton.setOnClickListener(new BackClickListener(this));
        setBusy(busy);
    }

    /**
     * Runs the steps in order. Step one spins while validateInput runs and is marked done either
     * way. Only when validation passes does step two start and the request go out. Step three is
     * not touched here; showResult fills it in later.
     */
    final void startCompletion() {
        setStepActive(1);
        if (!validateInput()) {
            setStepDone(1);
            return;
        }
        setStepDone(1);
        setStepActive(2);
        submitCompletion();
    }

    /**
     * Gives a step row its in-progress look: spinner shown, done icon hidden and the caption in
     * the active color. An index outside 1 to 3 changes nothing, because textView stays null.
     */
    void setStepActive(int i) {
        TextView textView = null;
        if (i == 1) {
            stepOneProgress.setVisibility(View.VISIBLE);
            stepOneDone.setVisibility(View.INVISIBLE);
            textView = stepOneText;
        } else if (i == 2) {
            stepTwoProgress.setVisibility(View.VISIBLE);
            stepTwoDone.setVisibility(View.INVISIBLE);
            textView = stepTwoText;
        } else if (i == 3) {
            stepThreeProgress.setVisibility(View.VISIBLE);
            stepThreeDone.setVisibility(View.INVISIBLE);
            textView = stepThreeText;
        }
        if (textView != null) {
            textView.setTextColor(-14606047);
        }
    }

    /**
     * The reverse of setStepActive: it hides the spinner, shows the done icon and gives the
     * caption the same color that resetSteps uses for idle rows.
     */
    final void setStepDone(int i) {
        TextView textView = null;
        if (i == 1) {
            stepOneProgress.setVisibility(View.INVISIBLE);
            stepOneDone.setVisibility(View.VISIBLE);
            textView = stepOneText;
        } else if (i == 2) {
            stepTwoProgress.setVisibility(View.INVISIBLE);
            stepTwoDone.setVisibility(View.VISIBLE);
            textView = stepTwoText;
        } else if (i == 3) {
            stepThreeProgress.setVisibility(View.INVISIBLE);
            stepThreeDone.setVisibility(View.VISIBLE);
            textView = stepThreeText;
        }
        if (textView != null) {
            textView.setTextColor(-9079435);
        }
    }

    /**
     * Changes only step three's icon and caption: the close icon for errors, the check icon
     * otherwise. Whether the icon is visible is left to setStepDone(3).
     */
    final void showResult(String str, boolean isError) {
        stepThreeDone.setImageResource(isError ? Drawables.ic_close_grey600_24dp : Drawables.ic_check_grey600_24dp);
        stepThreeText.setText(str);
    }

    /**
     * Exactly one of the two buttons is visible: busy shows close and hides complete, and not busy
     * does the reverse.
     */
    void setBusy(boolean busy) {
        completeButton.setVisibility(busy ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the request map. DJBH and FDBS are always sent, PDBILLTYPE only for HEAD bills and
     * PDFORM only when a form is set. For example, a HEAD bill with mode 2 and an empty form gives
     * DJBH, FDBS and PDBILLTYPE "2".
     */
    private void submitCompletion() {
        completeButton.setEnabled(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("DJBH", bill.billNo);
        data.put("FDBS", bill.scopeCode);

        if (TextUtils.equals(bill.type, "HEAD")) {
            data.put("PDBILLTYPE", String.valueOf(bill.mode));
        }
        if (!TextUtils.isEmpty(bill.form)) {
            data.put("PDFORM", bill.form);
        }

        final RcpProtocol protocol = RcpProtocol.create(cookie, "CloudInventoryFacade",
                "InventoryComplete",
                data);

        RCPConnect connect = new RCPConnect.Builder(
                InventoryCompletedActivity.class)
                .withProtocol(protocol).withParser(new FacadeParser<>())
                .withDelegate(new CompleteResultDelegate(this)).build();
        // The response is parsed by FacadeParser and handed to CompleteResultDelegate;
        // DbAuthHandler gets the same cookie as the protocol.
        ConnectManager.getInstance().request(this, connect, new DbAuthHandler(this, cookie));
    }

    /**
     * Checks the bill number first and the scope code second, so only the first missing field is
     * reported, as a toast, before returning false. An empty message string means both fields are
     * present.
     */
    private boolean validateInput() {
        String errorMessage = "";
        if (TextUtils.isEmpty(bill.billNo)) {
            errorMessage = "盘点方案获取错误";
        } else if (TextUtils.isEmpty(bill.scopeCode)) {
            errorMessage = "盘点范围获取错误";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            return true;
        }
        ToastCell.show(this, errorMessage);
        return false;
    }

    /**
     * Returns all three rows to idle: spinners and done icons hidden and captions in the idle
     * color. It also restores step three's check icon and clears its text, undoing any showResult.
     */
    final void resetSteps() {
        stepOneProgress.setVisibility(View.INVISIBLE);
        stepOneDone.setVisibility(View.INVISIBLE);
        stepOneText.setTextColor(-9079435);
        stepTwoProgress.setVisibility(View.INVISIBLE);
        stepTwoDone.setVisibility(View.INVISIBLE);
        stepTwoText.setTextColor(-9079435);
        stepThreeProgress.setVisibility(View.INVISIBLE);
        stepThreeDone.setVisibility(View.INVISIBLE);
        stepThreeDone.setImageResource(Drawables.ic_check_grey600_24dp);
        stepThreeText.setTextColor(-9079435);
        stepThreeText.setText("");
    }

    /**
     * Close-button handler; it finishes the activity if the activity is still referenced.
     */
    static class BackClickListener
            implements View.OnClickListener {
        private final WeakReference<InventoryCompletedActivity> target;

        BackClickListener(InventoryCompletedActivity target) {
            this.target = new WeakReference(target);
        }

        public void onClick(View v) {
            InventoryCompletedActivity act = this.target.get();
            if (act != null) {
                act.finish();
            }
        }
    }

    /**
     * Complete-button handler; it starts the step sequence through startCompletion.
     */
    static class CompleteClickListener
            implements View.OnClickListener {
        private final WeakReference<InventoryCompletedActivity> target;

        CompleteClickListener(InventoryCompletedActivity target) {
            this.target = new WeakReference(target);
        }

        public void onClick(View v) {
            InventoryCompletedActivity act = this.target.get();
            if (act != null) {
                act.startCompletion();
            }
        }
    }

    /**
     * Action bar handler: only item id -1 finishes the activity, and every other id is ignored.
     */
    static class InventoryCompletedBackClick
            extends ActionBar.ActionBarMenuOnItemClick {
        private final WeakReference<InventoryCompletedActivity> target;

        InventoryCompletedBackClick(InventoryCompletedActivity target) {
            this.target = new WeakReference(target);
        }

        @Override
        public void onItemClick(int id) {
            InventoryCompletedActivity act = this.target.get();
            if (act != null) {
                if (id == -1) {
                    act.finish();
                }
            }
        }
    }
}
