/*
 * Fetches the list of counting devices with a GetDevices request to CloudInventoryFacade, shows
 * them as a multiple-choice list, and hands the checked ones to a listener. The cookie comes from
 * the arguments in onCreate. The request is sent in onActivityCreated, after the list view exists,
 * and its reply goes to a DevicesLoadListener built with this fragment. parseDevices and
 * showDevices turn a result table into list rows and are package-visible. The pending request is
 * cancelled in onDestroy.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;

public class InventoryDevicesSettingFragment extends DialogFragment {

	private String cookie;
	private OnDevicesSelectedListener listener;
	/**
	 * Must keep the same order as the adapter's rows, because confirmSelection maps checked
	 * positions to entries by index.
	 */
	ArrayList<String> devices;
	ListView deviceList;
	private RetryFacadeRequest deviceRequest;

	/**
	 * Takes column 0 of every row as a string; a null table gives an empty list, and a table of 3
	 * rows gives 3 entries.
	 */
	ArrayList<String> parseDevices(RCPDataTable data) {
		ArrayList<String> deviceList = new ArrayList<>();
		if (data != null) {
			int rows = data.RowsCount();
			for (int i = 0; i < rows; i += 1) {
				deviceList.add(CellFormatter.toSafeString(CellFormatter.getCell(data, i, 0)));
			}
		}
		return deviceList;
	}

	/**
	 * With no listener set, nothing happens and the dialog stays open. An empty selection is still
	 * delivered. A position counts as selected only if the ListView has it marked checked.
	 */
	final void confirmSelection() {
		if (listener != null) {
			ArrayList<String> selectedDevices = new ArrayList<>();
			SparseBooleanArray checked = deviceList.getCheckedItemPositions();
			int selCount = devices.size();
			for (int i = 0; i < selCount; i += 1) {
				if (checked.get(i)) {
					selectedDevices.add(devices.get(i));
				}
			}
			listener.onDevicesSelected(selectedDevices);
			dismiss();
		}
	}

	void showDevices(ArrayList<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, items);
		deviceList.setAdapter(adapter);
	}

	private void loadDevices() {
		getActivity();
		HttpRequestParams params = new HttpRequestParams("CloudInventoryFacade", "GetDevices", null);
		// The handle is kept so that onDestroy can cancel the request.
		deviceRequest = RequestFacade.sendRequest(getActivity(), cookie, params, new DevicesLoadListener(this));
	}

	public void setOnDevicesSelectedListener(OnDevicesSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setTitle("盘点机设置");
		// Each call to onActivityCreated sends a fresh request.
		loadDevices();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.cookie = getArguments().getString("cookie");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutIds.fragment_inventory_devices_setting, container, false);

		deviceList = (ListView) rootView.findViewById(android.R.id.list);
		deviceList.setItemsCanFocus(false);
		// Multiple-choice mode makes getCheckedItemPositions record every checked row for
		// confirmSelection.
		deviceList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		rootView.findViewById(ViewIds.cancel).setOnClickListener(new DevicesSettingCloseListener(this));

		rootView.findViewById(ViewIds.ok).setOnClickListener(new SelectRequiredClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cancels any request still pending so its reply is not delivered after the fragment is
		// destroyed.
		if (deviceRequest != null) {
			deviceRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public interface OnDevicesSelectedListener {
		void onDevicesSelected(ArrayList<String> devices);
	}
}
