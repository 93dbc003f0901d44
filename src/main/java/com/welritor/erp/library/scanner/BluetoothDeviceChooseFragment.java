/*
 * Dialog that lists paired and newly discovered Bluetooth devices and reports the one the user
 * taps. Once the activity exists, it builds a sectioned adapter over a BluetoothDeviceAdapter and
 * asks BluetoothHelper to enable Bluetooth. When that succeeds, directly or later through
 * BluetoothMessageCallback, loadBondedDevices registers BluetoothDeviceReceiver for found and
 * discovery-finished broadcasts and fills the paired section. The scan button calls startScanning,
 * the receiver adds found devices and ends the scanning state, and DeviceItemClickListener hands
 * the chosen name and address to the listener. The package-private fields are read and driven by
 * those helper classes.
 */
package com.welritor.erp.library.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.BluetoothDeviceAdapter;
import com.welritor.erp.library.bluetooth.BluetoothHelper;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceChooseFragment extends DialogFragment {
    /**
     * Set through setOnDeviceSelectedListener before showing; when it is null, a tap on a device
     * cancels discovery but neither reports nor dismisses.
     */
    OnDeviceSelectedListener listener;
    BaseSectionAdapter adapter;
    BluetoothDeviceAdapter deviceSource;
    // Member fields
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private ListView listView;
    private Button scanButton;
    private boolean scanning = false;
    private final BroadcastReceiver deviceReceiver = new BluetoothDeviceReceiver(this);
    /**
     * Lets onDestroy unregister only after loadBondedDevices has registered, since unregistering a
     * receiver that was never registered throws.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setTitle("选择蓝牙设备");
        deviceSource = new BluetoothDeviceAdapter(getActivity());
        adapter = new BaseSectionAdapter(getActivity(), LayoutIds.list_item_bt_group, ViewIds.bt_group, deviceSource);
        // onCreateView has already run by this point, so listView and scanButton are set.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));

        // If requestEnable reports Bluetooth ready, devices load at once; otherwise loading waits
        // for the handler callback.
        requestBluetoothAndScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = layoutInflater.inflate(LayoutIds.fragment_bt_list, container, false);

        listView = (ListView) fragmentView.findViewById(android.R.id.list);
        scanButton = (Button) fragmentView.findViewById(ViewIds.scan_bt);
        scanButton.setOnClickListener(new DiscoveryClickListener(this));
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }

        // Unregister broadcast listeners
        if (receiverRegistered) {
            getActivity().unregisterReceiver(deviceReceiver);
            receiverRegistered = false;
        }
    }

    final void loadBondedDevices() {
        // One receiver instance is registered for both actions, and its onReceive separates them
        // by action.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(deviceReceiver, filter);
        IntentFilter discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(deviceReceiver, discoveryFilter);
        receiverRegistered = true;
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        List<Pair<String, String>> devices = new ArrayList<>();
        // The scan button is made visible here only when at least one paired device exists; the
        // paired section is set even when the list is empty.
        if (pairedDevices.size() > 0) {
            scanButton.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                devices.add(new Pair<String, String>(device.getName(), device.getAddress()));
            }
        }
        adapter.setSections(deviceSource.setPairedDevices(devices));
    }

    final void setScanning(boolean scanning) {
        this.scanning = scanning;
        // Disabling the button while scanning blocks a second discovery until the finished
        // broadcast calls setScanning(false).
        scanButton.setText(this.scanning ? StringResources.scan_bt_ing : StringResources.scan_bt);
        scanButton.setEnabled(!this.scanning);
    }

    final void startScanning() {
        setScanning(true);
        // A running discovery is cancelled before restarting, and the found section is cleared so
        // devices from an earlier scan are dropped from the list.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        adapter.setSections(deviceSource.resetFoundDevices());
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    public void requestBluetoothAndScan() {
        // The Handler built on BluetoothMessageCallback receives the later outcome when
        // requestEnable returns false.
        if (BluetoothHelper.requestEnable(getActivity(), bluetoothAdapter, new Handler(new BluetoothMessageCallback(this)))) {
            loadBondedDevices();
        }
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(String name, String address);
    }

}
