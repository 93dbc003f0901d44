/*
 * Settings list for choosing the barcode scanner type and, for the SPP type, a Bluetooth scanner
 * device. rebuildRows assigns row indexes from the stored scanner type, and the inner adapter maps
 * each index to a header, detail or plain text cell. Tapping the type row opens
 * ScannerTypeSelectActivity for a result; its choice is saved through ScannerManager, a
 * type-changed notification is posted, and the rows are rebuilt. Tapping the Bluetooth row enables
 * Bluetooth through BluetoothEnabler and then shows BluetoothDeviceChooseFragment, whose selection
 * goes to ScannerDeviceChooseListener.
 */
package com.welritor.erp.library.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.bluetooth.BluetoothEnabler;
import com.welritor.erp.library.bluetooth.BluetoothHelper;
import com.welritor.erp.library.ui.base.BaseListActivity;
import com.welritor.extend.scanner.core.ScannerManager;
import com.welritor.extend.scanner.core.ScannerNotification;

public class ScannerSettingActivity extends BaseListActivity {
    private BluetoothEnabler permissionChecker;
    private ScannerSettingsAdapter adapter;

    /**
     * Row indexes are recomputed by rebuildRows; a row that is not shown holds -1, which no list
     * position equals.
     */
    private int rowCount;
    private int barcodeHeaderRow;
    private int scannerTypeRow;
    private int bluetoothRow;
    private int helpRow;
    private int manualRow;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActionBarTitle(getMyActionBar(), "条码扫描器设置");
        ListView listView = getListView();
        adapter = new ScannerSettingsAdapter(this);
        listView.setAdapter(adapter);
        permissionChecker = new BluetoothEnabler(this);

        // Runs after the adapter is created, since rebuildRows notifies it.
        rebuildRows();
    }

    /**
     * Once enabling returns true it stays true, so later taps skip the enable step and open the
     * picker directly.
     */
    boolean bluetoothReady = false;

    final void openBluetoothPicker() {
        if (!bluetoothReady) {
            // When enabling does not report ready at once, the picker is not shown here;
            // ScannerSettingHandler receives the later outcome.
            bluetoothReady = permissionChecker.enableBluetooth(new Handler(new ScannerSettingHandler(this)));
        }
        if (bluetoothReady) {
            BluetoothDeviceChooseFragment deviceChooseFragment = new BluetoothDeviceChooseFragment();
            deviceChooseFragment.setOnDeviceSelectedListener(new ScannerDeviceChooseListener(this));
            deviceChooseFragment.show(getSupportFragmentManager(), "BluetoothDeviceChooseFragment");
        }
    }

    final void rebuildRows() {
        rowCount = 0;
        barcodeHeaderRow = rowCount++;
        scannerTypeRow = rowCount++;
        // Example: with type SPP the rows are header 0, type 1, Bluetooth 2, help header 3 and
        // manual 4, and rowCount is 5; any other type gives only rows 0 and 1, and rowCount is 2.
        if (TextUtils.equals("SPP", ScannerManager.getScannerType(this))) {
            bluetoothRow = rowCount++;
            helpRow = rowCount++;
            manualRow = rowCount++;
        } else {
            bluetoothRow = -1;
            helpRow = -1;
            manualRow = -1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemSelected(int position) {
        if (position == scannerTypeRow) {
            Intent intent = new Intent(ScannerSettingActivity.this, ScannerTypeSelectActivity.class);
            // Request code 0 is the one onActivityResult checks for the type selection.
            startActivityForResult(intent, 0);
        } else if (position == bluetoothRow) {
            openBluetoothPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A cancelled selection or missing data leaves the stored type and the rows unchanged.
            if (resultCode == RESULT_OK && data != null) {
                String selected = data.getStringExtra("SCANNER_TYPE");
                ScannerManager.setScannerType(ScannerSettingActivity.this, selected);
                // The notification lets other observers of ScannerNotification react to the new
                // type.
                ScannerNotification.getInstance().postNotificationName(ScannerNotification.scannerTypeChanged);
                rebuildRows();
            }
        }
    }

    private class ScannerSettingsAdapter extends BaseFragmentAdapter {
        private Context context;

        public ScannerSettingsAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so taps reach onItemSelected only for the type, Bluetooth
            // and manual rows.
            return position == scannerTypeRow || position == bluetoothRow || position == manualRow;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view type decides which cell class is created or reused, and the list recycles
            // views per type, so convertView matches the cast for that branch.
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new HeaderCell(context);
                }
                HeaderCell headerCell = (HeaderCell) convertView;
                // Both header rows share type 0, so the position picks the text.
                if (position == barcodeHeaderRow) {
                    headerCell.setText("条码扫描器");
                } else if (position == helpRow) {
                    headerCell.setText("帮助");
                }
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell textDetailSettingsCell = (TextDetailSettingsCell) convertView;
                textDetailSettingsCell.setMultilineDetail(true);
                if (position == scannerTypeRow) {
                    textDetailSettingsCell.setTextAndValue(ScannerTypes.getTypeName(ScannerManager.getScannerType(context)), "条码扫描器类型", true);
                } else if (position == bluetoothRow) {
                    // With no stored device name, the detail shows a fixed hint; otherwise it
                    // shows the value from getSelectedDevice.
                    String selectedDevice = BluetoothHelper.getSelectedDeviceName(context);
                    String detail;
                    if (TextUtils.isEmpty(selectedDevice)) {
                        detail = "选择蓝牙扫描器,如果配对蓝牙设备需要输入PIN码，PIN码为 1234";
                    } else {
                        detail = BluetoothHelper.getSelectedDevice(context);
                    }
                    textDetailSettingsCell.setTextAndValue(selectedDevice, detail, true);
                }
            } else if (type == 2) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                }
                TextSettingsCell textSettingsCell = (TextSettingsCell) convertView;
                if (position == manualRow) {
                    textSettingsCell.setText("蓝牙扫描器命令说明书", true);
                }
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == scannerTypeRow || position == bluetoothRow) {
                return 1;
            } else if (position == manualRow) {
                return 2;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types match the three cell classes used in getView, letting the list
            // recycle each kind separately.
            return 3;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

    }
}
