/*
 * List screen where the user picks one scanner type and returns it to the caller as the
 * SCANNER_TYPE extra with RESULT_OK. A fixed header row explains the choice, followed by five type
 * rows whose titles and tips come from the ScannerTypes arrays by index. One of those rows gets a
 * bracketed recommendation prefix. Back press returns RESULT_CANCELED. Row positions are built in
 * rebuildRows and must stay aligned with the index mapping in onItemSelected.
 */
package com.welritor.erp.library.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.ui.base.BaseListActivity;
import com.welritor.erp.library.ui.cells.ValueCell;

public class ScannerTypeSelectActivity extends BaseListActivity {
    private ScannerTypeListAdapter adapter;
    private int rowCount;
    private int headerRow;
    private int cameraRow;
    private int sppRow;
    private int obmRow;
    private int obmSystemRow;
    private int obm7sRow;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActionBarTitle(getMyActionBar(), "条码扫描器类型");
        ListView listView = getListView();
        adapter = new ScannerTypeListAdapter(this);
        listView.setAdapter(adapter);

        rebuildRows();
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Example: header 0, camera 1, SPP 2, OBM 3, OBM system 4, OBM 7s 5, giving rowCount 6.
     */
    private void rebuildRows() {
        rowCount = 0;
        headerRow = rowCount++;
        cameraRow = rowCount++;
        sppRow = rowCount++;
        obmRow = rowCount++;
        obmSystemRow = rowCount++;
        obm7sRow = rowCount++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemSelected(int position) {
        // Subtracting one skips the header, so position 2 gives which 1 and selects SPP. The
        // header is disabled, so -1 does not arrive from a normal tap; any unmatched value keeps
        // the CAMERA default.
        int which = position - 1;
        String selected = "CAMERA";
        if (which == 0) {
            selected = "CAMERA";
        } else if (which == 1) {
            selected = "SPP";
        } else if (which == 2) {
            selected = "OBM";
        } else if (which == 3) {
            selected = "OBM_SYSTEM";
        } else if (which == 4) {
            selected = "OBM_7S";
        }

        Intent intent = new Intent();
        intent.putExtra("SCANNER_TYPE", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    private class ScannerTypeListAdapter extends BaseFragmentAdapter {
        private Context context;

        public ScannerTypeListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the header is disabled, so every type row is clickable.
            return (position != headerRow);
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
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell textDetailSettingsCell = (TextDetailSettingsCell) convertView;
                textDetailSettingsCell.setMultilineDetail(true);
                // When no row matches, the empty defaults are written to the cell, replacing any
                // text left in a recycled view.
                String title = "";
                String detail = "";
                // Each type row reads the same index in typeNames and typeTips, namely its
                // position minus one, matching the mapping in onItemSelected.
                if (position == cameraRow) {
                    title = ScannerTypes.typeNames[0];
                    detail = ScannerTypes.typeTips[0];
                } else if (position == sppRow) {
                    title = ScannerTypes.typeNames[1];
                    detail = ScannerTypes.typeTips[1];
                } else if (position == obmRow) {
                    title = ScannerTypes.typeNames[2];
                    detail = ScannerTypes.typeTips[2];
                } else if (position == obmSystemRow) {
                    // Only the OBM system row gets the bracketed prefix before its name.
                    title = "[推荐]" + ScannerTypes.typeNames[3];
                    detail = ScannerTypes.typeTips[3];
                } else if (position == obm7sRow) {
                    title = ScannerTypes.typeNames[4];
                    detail = ScannerTypes.typeTips[4];
                }
                textDetailSettingsCell.setTextAndValue(title, detail, true);
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new ValueCell(context);
                }
                ValueCell valueCell = (ValueCell) convertView;
                if (position == headerRow) {
                    valueCell.setValue("请注意选择匹配当前使用设备的条码扫描器类型，避免类型不匹配导致的某些错误!");
                }
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row but the header uses the detail cell as type 0; the header uses a ValueCell
            // as type 1.
            if (position != headerRow) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

    }
}
