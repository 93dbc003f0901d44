/*
 * Dialog that lists Bluetooth devices in two sections, paired devices first and discovered devices
 * second, and reports the user's choice to a DeviceSelectionListener. onActivityCreated builds the
 * adapters and calls ensureBluetoothEnabled. Once Bluetooth is on, either at once or through
 * BluetoothHandlerCallback, showBondedDevices registers DiscoveryReceiver and fills the paired
 * list. The scan button starts discovery, DiscoveryReceiver collects found devices and rebuilds
 * the sections when discovery ends, and DeviceClickListener maps a tapped row back to a device.
 * deviceAdapter, groupAdapter, bluetoothAdapter and selectionListener are package-visible so these
 * helper classes can reach them.
 */
package com.welritor.erp.library.bluetooth;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BTListFragment extends DialogFragment {
    /**
     * Obtained once at construction; onDestroy checks it for null before cancelling discovery.
     */
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDeviceAdapter deviceAdapter;
    BaseSectionAdapter groupAdapter;
    private ListView listView;
    private Button scanButton;
    private boolean scanning = false;
    /**
     * Set by showBondedDevices so that onDestroy unregisters the receiver only after it has been
     * registered.
     */
    private boolean receiverRegistered = false;
    private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
    DeviceSelectionListener selectionListener;

    /**
     * Called with true when a scan starts and with false from DiscoveryReceiver when discovery
     * finishes; the button is disabled while scanning.
     */
    void setScanning(boolean scanning) {
        this.scanning = scanning;
        scanButton.setText(this.scanning ? StringResources.scan_bt_ing : StringResources.scan_bt);
        scanButton.setEnabled(!this.scanning);
    }

    /**
     * Registers the discovery receiver for both actions; onDestroy unregisters it if it was
     * registered.
     */
    final void showBondedDevices() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(discoveryReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(discoveryReceiver, filter);
        receiverRegistered = true;

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        List<Pair<String, String>> pairedDeviceList = new ArrayList<Pair<String, String>>();
        // The scan button is made visible only when at least one paired device exists.
        if (pairedDevices.size() > 0) {
            scanButton.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDeviceList.add(new Pair<String, String>(device.getName(), device.getAddress()));
            }
        }
        // Replacing the paired list also clears the found devices, so only the first section
        // header is installed.
        groupAdapter.setSections(deviceAdapter.setPairedDevices(pairedDeviceList));
    }

    final void startScan() {
        setScanning(true);
        // Any discovery already running is cancelled before a new one starts.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        // Found devices are reset to an empty list and both headers are installed, the second
        // starting after the paired devices.
        groupAdapter.setSections(deviceAdapter.resetFoundDevices());
    }

    public void ensureBluetoothEnabled() {
        Handler handler = new Handler(new BluetoothHandlerCallback(this));
        // When requestEnable returns true the list is shown at once. Otherwise
        // BluetoothHandlerCallback acts on the message it receives: RESULT_OK shows the list and
        // any other value dismisses the dialog.
        if (BluetoothHelper.requestEnable(getActivity(), bluetoothAdapter, handler)) {
            showBondedDevices();
        }
    }

    public void setSelectionListener(DeviceSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setTitle("选择蓝牙设备");
        // Created here, after onCreateView has assigned listView, so the list can be bound to the
        // section adapter.
        deviceAdapter = new BluetoothDeviceAdapter(getActivity());
        groupAdapter = new BaseSectionAdapter(getActivity(), LayoutIds.list_item_bt_group, ViewIds.bt_group, deviceAdapter);

        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new DeviceClickListener(this));
        ensureBluetoothEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bt_list, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        scanButton = (Button) view.findViewById(ViewIds.scan_bt);
        scanButton.setOnClickListener(new ScanClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Only unregisters when showBondedDevices registered the receiver.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(discoveryReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Receives the chosen device's name and address.
     */
    public interface DeviceSelectionListener {
        void onDeviceSelected(String deviceName, String deviceAddress);
    }
}
