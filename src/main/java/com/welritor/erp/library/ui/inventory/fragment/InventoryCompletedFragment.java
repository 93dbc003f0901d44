/*
 * Runs a three-step completion of an inventory count inside a dialog. Step 1 checks that the plan
 * has a bill number and a scope code, step 2 sends an InventoryComplete request to
 * CloudInventoryFacade, and step 3 shows the outcome. onCreate reads the arguments into the
 * cookie, the account fields and inventoryPlan. onCreateView binds the header cells, the three
 * step rows and the two buttons, and onViewCreated then blanks every step row. The step views are
 * assigned only in onCreateView, so setStepActive, setStepInactive, resetSteps and showResult work
 * only after it has run. The request's reply goes to an InventoryCompletedAckDelegate built with
 * this fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.protocol.RcpProtocol;
import com.welritor.erp.library.ui.inventory.InventoryParams;

import java.util.HashMap;

public class InventoryCompletedFragment extends DialogFragment {

	private String cookie;
	private String accountCode;
	private String accountName;

	private ProgressBar step1Progress;
	private View step1Done;
	private TextView step1Desc;

	private ProgressBar step2Progress;
	private View step2Done;
	private TextView step2Desc;

	private ProgressBar step3Progress;
	private ImageView step3Done;
	private TextView step3Desc;

	/**
	 * Package-private, so other classes in this package can read or change it directly.
	 */
	View completeButton;
	private View closeButton;
	private InventoryParams inventoryPlan;
	/**
	 * Read only in onCreateView, where it decides which of the two buttons a rebuilt view shows;
	 * nothing in this class sets it.
	 */
	boolean inProgress = false;

	/**
	 * If validation fails, step 1 is still switched to its inactive state, which shows its done
	 * view, and the method stops after the toast from validateArguments. On success it moves to
	 * step 2 and sends the request, leaving step 2 active until the reply is handled elsewhere.
	 */
	final void runCompletion() {
		setStepActive(1);
		if (!validateArguments()) {
			setStepInactive(1);
			return;
		}
		setStepInactive(1);
		setStepActive(2);
		submitCompletion();
	}

	/**
	 * Shows the spinner, hides the done mark and darkens the label for one step; indexes other
	 * than 1, 2 and 3 do nothing.
	 */
	void setStepActive(int stepIndex) {
		if (stepIndex == 1) {
			step1Progress.setVisibility(View.VISIBLE);
			step1Done.setVisibility(View.INVISIBLE);
			step1Desc.setTextColor(0xff212121);
		} else if (stepIndex == 2) {
			step2Progress.setVisibility(View.VISIBLE);
			step2Done.setVisibility(View.INVISIBLE);
			step2Desc.setTextColor(0xff212121);
		} else if (stepIndex == 3) {
			step3Progress.setVisibility(View.VISIBLE);
			step3Done.setVisibility(View.INVISIBLE);
			step3Desc.setTextColor(0xff212121);
		}
	}

	/**
	 * Only the icon and text of step 3 change here: the close icon on error, the done icon
	 * otherwise. Visibility is left as setStepActive or setStepInactive last set it.
	 */
	final void showResult(final String message, final boolean error) {
		step3Done.setImageResource(error ? Drawables.ic_close : Drawables.ic_action_done);
		step3Desc.setText(message);
	}

	/**
	 * true hides the complete button and shows the close button, false does the reverse; GONE also
	 * removes the hidden button from the layout.
	 */
	void setRunning(boolean value) {
		completeButton.setVisibility(value ? View.GONE : View.VISIBLE);
		closeButton.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	private void submitCompletion() {
		// Disabled before the request is built so that a second press cannot send another
		// completion; nothing in this class enables it again.
		completeButton.setEnabled(false);
		final FragmentActivity activity = getActivity();

		HashMap<String, Object> params = new HashMap<>();
		params.put("DJBH", inventoryPlan.billNo);
		params.put("FDBS", inventoryPlan.scopeCode);
		// PDBILLTYPE is sent only for plans of type "HEAD". For example, mode 2 is sent as the
		// string "2".
		if (TextUtils.equals(inventoryPlan.type, "HEAD")) {
			params.put("PDBILLTYPE", String.valueOf(inventoryPlan.mode));
		}
		RcpProtocol protocol = RcpProtocol.create(cookie, "CloudInventoryFacade", "InventoryComplete", params);
		RCPConnect connect = new RCPConnect.Builder(InventoryCompletedFragment.class)
				.withProtocol(protocol)
				.withParser(new FacadeParser())
				.withDelegate(new InventoryCompletedAckDelegate(this))
				.build();

		ConnectManager.getInstance().request(getActivity(), connect, new DbAuthHandler(activity, cookie));
	}

	/**
	 * Hides the spinner, shows the done view and greys the label, marking the step as finished;
	 * other indexes are ignored.
	 */
	final void setStepInactive(int stepIndex) {
		if (stepIndex == 1) {
			step1Progress.setVisibility(View.INVISIBLE);
			step1Done.setVisibility(View.VISIBLE);
			step1Desc.setTextColor(0xff757575);
		} else if (stepIndex == 2) {
			step2Progress.setVisibility(View.INVISIBLE);
			step2Done.setVisibility(View.VISIBLE);
			step2Desc.setTextColor(0xff757575);
		} else if (stepIndex == 3) {
			step3Progress.setVisibility(View.INVISIBLE);
			step3Done.setVisibility(View.VISIBLE);
			step3Desc.setTextColor(0xff757575);
		}
	}

	/**
	 * The bill number is checked before the scope code, so only the first missing value is
	 * reported. A null value counts as empty under TextUtils.isEmpty, and the method returns true
	 * only when both are present.
	 */
	private boolean validateArguments() {
		String message;
		if (TextUtils.isEmpty(inventoryPlan.billNo)) {
			message = "盘点方案获取错误";
		} else if (TextUtils.isEmpty(inventoryPlan.scopeCode)) {
			message = "盘点范围获取错误";
		} else {
			return true;
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Hides every indicator, greys every label, and puts the step 3 icon back to the done image
	 * with empty text, so an earlier error icon or message does not carry over.
	 */
	final void resetSteps() {
		step1Progress.setVisibility(View.INVISIBLE);
		step1Done.setVisibility(View.INVISIBLE);
		step1Desc.setTextColor(0xff757575);

		step2Progress.setVisibility(View.INVISIBLE);
		step2Done.setVisibility(View.INVISIBLE);
		step2Desc.setTextColor(0xff757575);

		step3Progress.setVisibility(View.INVISIBLE);
		step3Done.setVisibility(View.INVISIBLE);
		step3Done.setImageResource(Drawables.ic_action_done);
		step3Desc.setTextColor(0xff757575);
		step3Desc.setText("");
	}

	/**
	 * getArguments must not be null here. The cookie has no default and can be null, while the
	 * account code and name default to "", so the operator cell then reads just "#".
	 */
	protected void readArguments() {
		Bundle args = getArguments();
		this.cookie = args.getString("cookie");
		accountCode = args.getString("account_code", "");
		accountName = args.getString("account_name", "");
		inventoryPlan = InventoryParams.fromBillEntity(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setTitle("盘点完成");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here because onCreateView needs inventoryPlan and the account fields.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentRootView = inflater.inflate(LayoutIds.fragment_inventory_completed, container, false);

		TextDetailSettingsCell editText1 = (TextDetailSettingsCell) fragmentRootView.findViewById(ViewIds.inventory_pdfa_info);
		// Each header cell shows "name#code"; a plan named "A" with bill number "001" shows
		// "A#001".
		editText1.setTextAndValue(
				String.format("%s#%s", inventoryPlan.billName, inventoryPlan.billNo),
				"盘点方案", true);

		TextDetailSettingsCell editText2 = (TextDetailSettingsCell) fragmentRootView.findViewById(ViewIds.inventory_unit_info);
		editText2.setTextAndValue(String.format("%s#%s", inventoryPlan.scopeName, inventoryPlan.scopeCode),
				"盘点范围", true);

		TextDetailSettingsCell editText3 = (TextDetailSettingsCell) fragmentRootView.findViewById(ViewIds.inventory_operator_info);
		editText3.setTextAndValue(String.format("%s#%s", accountName, accountCode),
				"操作人员", true);
		//Step1
		step1Progress = (ProgressBar) fragmentRootView.findViewById(ViewIds.progress1);
		step1Done = fragmentRootView.findViewById(ViewIds.action_done1);
		step1Desc = (TextView) fragmentRootView.findViewById(ViewIds.desc1);

		//Step2
		step2Progress = (ProgressBar) fragmentRootView.findViewById(ViewIds.progress2);
		step2Done = fragmentRootView.findViewById(ViewIds.action_done2);
		step2Desc = (TextView) fragmentRootView.findViewById(ViewIds.desc2);

		//Step3
		step3Progress = (ProgressBar) fragmentRootView.findViewById(ViewIds.progress3);
		step3Done = (ImageView) fragmentRootView.findViewById(ViewIds.action_done3);
		step3Desc = (TextView) fragmentRootView.findViewById(ViewIds.desc3);

		completeButton = fragmentRootView.findViewById(ViewIds.exec_inventory_complete);
		completeButton.setOnClickListener(new InventoryCompletedSubmitListener(this));

		closeButton = fragmentRootView.findViewById(ViewIds.exec_inventory_close);
		closeButton.setOnClickListener(new InventoryCompletedCloseListener(this));
		// Applies the saved running state so that a rebuilt view shows the same button as before.
		setRunning(inProgress);
		return fragmentRootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has bound the step views, so every row starts blank whatever the
		// layout sets.
		resetSteps();
	}


}
