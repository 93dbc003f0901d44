/*
 * Records counted goods for one inventory bill, building on InventoryInputFragment. Once the
 * activity exists, a GetInventoryMaterielSelectType request for the bill goes to
 * InventoryLoadCallback. A search opens InventoryMaterielSelectActivity with request code 100, and
 * the result fills the adapter with the goods fields plus an optional batch or serial row.
 * validateInput checks the selected goods, the quantity, the batch and the serials, and
 * submitInput then sends UpdateInventoryQuantity. batchNo, snCodes, snEnabled and typeName are set
 * by the result handler and read by both validation and submit.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.helper.StringUtils;
import com.welritor.erp.library.ui.inventory.InventoryItemAdapter;
import com.welritor.erp.library.ui.inventory.InventoryMaterielSelectActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryFragment extends InventoryInputFragment {

	private boolean snEnabled = false;
	private String snCodes;
	/**
	 * Package-private; it decides whether a batch number is required and is passed to the goods
	 * picker.
	 */
	String materielType;
	private String typeName;
	private String batchNo;

	/**
	 * Only the exact value "1" requires a batch number; null, empty and any other value do not.
	 */
	private boolean isBatchRequired() {
		if (TextUtils.isEmpty(materielType)) {
			return false;
		} else if (TextUtils.equals(materielType, "1")) {
			return true;
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		checkInventoryType();
	}

	private void checkInventoryType() {
		needShowProgress("检测盘点类型...");
		HashMap<String, Object> params = createParams();
		params.put("DJBH", billNo);
		RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie),
				"CloudInventoryFacade",
				"GetInventoryMaterielSelectType",
				params).withToken(new InventoryTokenProvider(this));
		Message request = new Message.MessageBuilder()
				.withProtocol(protocol)
				.withParser(new FacadeParser())
				.build();
		FacadeClient.requestFacade(getActivity(), request, new InventoryLoadCallback(this), new DbAuthHandler(getActivity(), cookie));
	}

	/**
	 * The six rows are labelled with the same keys used to read the picked goods. The item code
	 * goes to setData and is also the first row. Missing keys give null values.
	 */
	protected void addMateriel(Bundle materielData) {
		List<Pair<String, String>> pairs = new ArrayList<>();
		String itemCode = materielData.getString("货号");
		pairs.add(new Pair<String, String>("货号", itemCode));
		pairs.add(new Pair<String, String>("品名", materielData.getString("品名")));
		pairs.add(new Pair<String, String>("规格", materielData.getString("规格")));
		pairs.add(new Pair<String, String>("条码", materielData.getString("条码")));
		pairs.add(new Pair<String, String>("单位", materielData.getString("单位")));
		pairs.add(new Pair<String, String>("生产单位", materielData.getString("生产单位")));

		InventoryItemAdapter adapter = getAdapter();
		adapter.setData(itemCode, pairs);
		adapter.notifyDataSetChanged();
		// Scrolls to the top so the newly chosen goods are in view.
		getListView().smoothScrollToPosition(0);
	}

	@Override
	protected void onSearch(String data) {
		// Empty input only shows a toast, and no picker is opened.
		if (TextUtils.isEmpty(data)) {
			Toast.makeText(getActivity(), "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), InventoryMaterielSelectActivity.class);
		Bundle args = new Bundle();
		args.putString("cookie_key", cookie);
		args.putString("TYPE", billType);
		args.putInt("METHOD", billMethod);
		args.putString("select_input", data);
		args.putString("select_querytype", "GetInventoryMaterielDataSelect");
		args.putString("select_materiel_type", materielType);
		// the goods picker reads the plan from the bill entity
		args.putBundle("inventory_bill_entity", new InventoryParams.InventoryParamsBuilder().setBillNo(billNo)
				.setScopeCode(unitCode).setDeviceCode(deviceCode).setType(billType).setMode(billMethod).build());
		intent.putExtras(args);
		// Request code 100 is the one onActivityResult accepts.
		startActivityForResult(intent, 100);
	}

	@Override
	protected boolean validateInput() {
		InventoryItemAdapter adapter = getAdapter();
		if (adapter == null || adapter.isEmpty() || TextUtils.isEmpty(adapter.getTitle())) {
			Toast.makeText(getActivity(), "选择的商品不符合规则", Toast.LENGTH_SHORT).show();
			return false;
		} else if (getQuantity() <= 0) {
			Toast.makeText(getActivity(), "盘点数量输入不符合", Toast.LENGTH_SHORT).show();
			resetQuantity();
			return false;
		} else if (isBatchRequired()) {
			if (TextUtils.isEmpty(batchNo)) {
				Toast.makeText(getActivity(), "未选择批号", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		if (snEnabled) {
			if (TextUtils.isEmpty(snCodes)) {
				Toast.makeText(getActivity(), String.format("未选择%s", typeName), Toast.LENGTH_SHORT).show();
				return false;
			} else {
				String[] items = snCodes.split(";");
				if (getQuantity() != items.length) {
					Toast.makeText(getActivity(), String.format("已启用%s录入,盘点数量必须等于录入的%s数量", typeName, typeName), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void submitInput() {
		// Marks the screen as submitting before the request is built and sent.
		setSubmitting(true);
		HashMap<String, Object> params = createParams();
		params.put("DJBH", billNo);
		params.put("FDBS", unitCode);
		params.put("DEVICECODE", deviceCode);
		// Batch number and serials are sent even when null; each goods selection sets them anew.
		// Neither is cleared here after a submit.
		params.put("BATCHNO", batchNo);
		params.put("SN", snCodes);
		params.put("SPID", getAdapter().getTitle());
		params.put("SPSL", getQuantity());

		RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie),
				"CloudInventoryFacade",
				"UpdateInventoryQuantity",
				params).withToken(new InventoryTokenListener(this));
		Message request = new Message.MessageBuilder()
				.withProtocol(protocol)
				.withParser(new FacadeParser())
				.build();
		FacadeClient.requestFacade(getActivity(), request, new InventoryResultCallback(this), new DbAuthHandler(getActivity(), cookie));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 returning RESULT_OK is handled. The result Intent must be non-null and
		// carry the materiel bundle.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle materielData = data.getBundleExtra("materiel_select_data");
			setQuantityText(materielData.getString("PDSL"));
			addMateriel(materielData);
			updateSummary();
			// Clears the previous batch and serial state before reading the new result, so values
			// from an earlier pick are not carried over.
			batchNo = null;
			snCodes = null;
			snEnabled = false;
			// If both extras are present, the batch number wins. A batch sets the quantity to 1,
			// while serials set it to their count: 3 serials become quantity 3 and "a;b;c".
			if (data.hasExtra("batch_no_select_data")) {
				batchNo = data.getStringExtra("batch_no_select_data");
				setQuantity(1);
				List<Pair<String, String>> items = getAdapter().getItems();
				// Appended after the six goods rows, so it becomes the last row of the list.
				items.add(new Pair<String, String>("批号", batchNo));
			} else if (data.hasExtra("sn_select_data")) {
				Bundle snBundle = data.getBundleExtra("sn_select_data");
				String key = snBundle.getString("sn_select_data_key");
				ArrayList<String> sns = snBundle.getStringArrayList("sn_select_data_sns");
				setQuantity(sns.size());
				snCodes = StringUtils.join(sns, ";");
				snEnabled = true;
				typeName = key;
				List<Pair<String, String>> items = getAdapter().getItems();
				items.add(new Pair<String, String>(key, snCodes));
			}
			InventoryItemAdapter adapter = getAdapter();
			adapter.notifyDataSetChanged();
			int count = adapter.getCount();
			// With more than one row it scrolls to the last row, which holds any appended batch or
			// serial row.
			if (count > 1) {
				getListView().smoothScrollToPosition(count - 1);
			}
			updateButtons();
		}
	}
}
