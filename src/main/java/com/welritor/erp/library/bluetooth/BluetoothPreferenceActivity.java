/*
 * Settings screen for the barcode scanner that hosts a PreferenceFragment built in code. The
 * fragment shows a scanner-type preference. When the type changes to "SPP", it asks
 * BluetoothEnabler to turn Bluetooth on and, if that returns true, adds a Bluetooth device
 * preference to the same category. Any earlier device preference is removed first. The title comes
 * from the launching intent's "title" extra whenever extras exist.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.preference.BarcodeScannerTypePreference;
import com.welritor.erp.library.bluetooth.preference.BluetoothDevicesPreference;
import com.welritor.erp.library.ui.BaseActivity;

public class BluetoothPreferenceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);

        Toolbar actionBarToolbar = getActionBarToolbar();
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This default is replaced whenever the intent has extras; if "title" is absent, getString
        // returns null.
        String title = "条码扫描器配置";
        Bundle data = getIntent().getExtras();
        if (data != null) {
            title = data.getString("title");
        }

        actionBar.setTitle(title);
        actionBarToolbar.setNavigationIcon(Drawables.ic_up);
        actionBarToolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would duplicate it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new BluetoothPreferenceFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen, and other items are left unhandled.
        if (android.R.id.home == id) {
            finish();
            return true;
        }

        return false;
    }

    public static class BluetoothPreferenceFragment extends PreferenceFragment {
        private BluetoothEnabler bluetoothHelper;

        /**
         * Builds the root screen, sets it, and then adds the categories; onActivityCreated sets
         * the returned screen once more.
         */
        private PreferenceScreen createScreen() {
            PreferenceScreen rootScreen = this.getPreferenceManager().createPreferenceScreen(getActivity());
            this.setPreferenceScreen(rootScreen);
            addScannerCategory(rootScreen);
            addScannerHelpCategory(rootScreen);
            return rootScreen;
        }

        private void addScannerCategory(PreferenceScreen rootScreen) {
            PreferenceCategory category = new PreferenceCategory(getActivity());
            // onScannerTypeChanged and addBluetoothDevicesPreference find this category by the key
            // "bluetooth_group".
            category.setKey("bluetooth_group");
            category.setTitle("条码扫描器");
            rootScreen.addPreference(category);
            {
                BarcodeScannerTypePreference scannerTypePreference = new BarcodeScannerTypePreference(getActivity());
                // ScannerTypeChangeBridge routes type changes to onScannerTypeChanged.
                scannerTypePreference.setOnScannerTypeChangedListener(new ScannerTypeChangeBridge(this));
                category.addPreference(scannerTypePreference);
            }
        }

        void onScannerTypeChanged(String newType) {
            // The device preference is removed first, so switching away from SPP hides it and
            // switching to SPP never adds a second one.
            PreferenceCategory category = (PreferenceCategory) findPreference("bluetooth_group");
            if (category != null) {
                BluetoothDevicesPreference bluetoothPreference = (BluetoothDevicesPreference) category.findPreference("bluetooth");
                if (bluetoothPreference != null) {
                    category.removePreference(bluetoothPreference);
                }
            }
            if (TextUtils.equals(newType, "SPP")) {
                // A false result leaves the preference out here; the handler passed in receives
                // the later outcome.
                if (bluetoothHelper.enableBluetooth(new Handler(new BluetoothFragmentMessageHandler(this)))) {
                    addBluetoothDevicesPreference();
                }
            }
        }

        final void addBluetoothDevicesPreference() {
            PreferenceCategory category = (PreferenceCategory) findPreference("bluetooth_group");
            if (category != null) {
                BluetoothDevicesPreference bluetoothPreference = new BluetoothDevicesPreference(getActivity());
                // The key "bluetooth" must match the lookup in onScannerTypeChanged.
                bluetoothPreference.setKey("bluetooth");
                bluetoothPreference.setSummary("选择蓝牙扫描器,如果配对蓝牙设备需要输入PIN码，PIN码为 1234");
                category.addPreference(bluetoothPreference);
                // updateSummary is called after the preference is attached to the category.
                bluetoothPreference.updateSummary();
            }
        }

        private void addScannerHelpCategory(PreferenceScreen rootScreen) {
            PreferenceCategory category = new PreferenceCategory(getActivity());
            category.setTitle("扫描器相关");
            rootScreen.addPreference(category);
            {
                Preference deviceManual = new Preference(getActivity());
                deviceManual.setTitle("蓝牙扫描器命令说明书");
                category.addPreference(deviceManual);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setPreferenceScreen(createScreen());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Created in onCreate so it exists before onActivityCreated builds the screen and
            // before any type change uses it.
            bluetoothHelper = new BluetoothEnabler(getActivity());
        }
    }
}
