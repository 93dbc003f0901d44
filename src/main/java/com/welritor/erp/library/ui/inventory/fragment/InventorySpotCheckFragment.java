/*
 * Spot-check entry screen built on InventoryInputFragment. When the activity is created it asks
 * the server for the materiel select type. A search opens InventoryMaterielSelectActivity with
 * request code 100, and the item, batch number and serial numbers it returns fill the adapter and
 * the quantity. Submitting validates the item, the quantity and, when required, the batch, then
 * sends the line to SavaChouPan with the bill, unit and device codes.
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

public class InventorySpotCheckFragment extends InventoryInputFragment {

    /**
     * Taken from the picker's batch_no_select_data extra; it is sent as an empty string if none
     * was picked.
     */
    private String batchNo;
    /**
     * Picked serial numbers joined with semicolons; sent as an empty string if none were picked.
     */
    private String serialNumbers;

    /**
     * Passed on to the picker. Exactly "1" makes a batch number mandatory, while null, empty or
     * any other value does not.
     */
    String materielType;

    private boolean isBatchRequired() {
        if (TextUtils.isEmpty(materielType)) {
            return false;
        } else {
            return (TextUtils.equals(materielType, "1"));
        }
    }

    /**
     * Shows progress, then requests GetInventoryMaterielSelectType with DJBH set to null. The
     * reply goes to SpotCheckFetchCallback, and a DbAuthHandler is built from the cookie.
     */
    private void loadMaterielSelectTypes() {
        needShowProgress("检测抽盘方式");

        HashMap<String, Object> params = createParams();
        params.put("DJBH", null);

        String url = FacadeUrls.getRequestUrl(this.cookie);
        RCPProtocol protocol = new RCPProtocol(url, "CloudInventoryFacade", "GetInventoryMaterielSelectType", params)
                .withToken(new SpotCheckTokenProvider(this));

        Message msg = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new FacadeParser<String>())
                .build();

        FacadeClient.requestFacade(getActivity(), msg, new SpotCheckFetchCallback(this), new DbAuthHandler(getActivity(), cookie));
    }

    /**
     * Replaces the adapter data with six labelled fields of the picked item and scrolls to the
     * top. The goods number becomes the adapter title, which validateInput requires and
     * submitInput sends as SPID. Keys missing from the bundle show as null values.
     */
    protected void showMaterielInfo(Bundle bundle) {
        List<Pair<String, String>> items = new ArrayList<>();
        final String goodsNo = bundle.getString("货号");
        items.add(new Pair<>("货号", goodsNo));
        items.add(new Pair<>("品名", bundle.getString("品名")));
        items.add(new Pair<>("规格", bundle.getString("规格")));
        items.add(new Pair<>("条码", bundle.getString("条码")));
        items.add(new Pair<>("单位", bundle.getString("单位")));
        items.add(new Pair<>("生产单位", bundle.getString("生产单位")));

        InventoryItemAdapter adapter = getAdapter();
        adapter.setData(goodsNo, items);
        adapter.notifyDataSetChanged();

        getListView().smoothScrollToPosition(0);
    }

    @Override
    protected void onSearch(String input) {
        // Empty input only shows a toast and launches nothing.
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(getActivity(), "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), InventoryMaterielSelectActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("cookie_key", cookie);

            // billType and billMethod are inherited fields, also used to build the bill entity
            // below.
            bundle.putString("TYPE", this.billType);
            bundle.putInt("METHOD", this.billMethod);

            bundle.putString("select_input", input);
            // Names the lookup the picker runs for a spot check.
            bundle.putString("select_querytype", "GetInventorySpotCheckMaterielDataSelect");
            bundle.putString("select_materiel_type", this.materielType);
            // the goods picker reads the plan (a spot-check form) from the bill entity
            bundle.putBundle("inventory_bill_entity", new InventoryParams.InventoryParamsBuilder().setBillNo(billNo)
                    .setScopeCode(unitCode).setDeviceCode(deviceCode).setType(billType).setMode(billMethod)
                    .setForm("FORM_CHECK").build());

            intent.putExtras(bundle);
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected boolean validateInput() {
        InventoryItemAdapter adapter = getAdapter();

        // The title is the goods number set by showMaterielInfo, so an empty title means no item
        // has been picked.
        if (adapter == null || adapter.isEmpty() || TextUtils.isEmpty(adapter.getTitle())) {
            Toast.makeText(getActivity(), "选择的商品不符合规则", Toast.LENGTH_SHORT).show();
            return false;
        }

        int quantity = getQuantity();
        // Zero or negative counts are rejected and the quantity field is reset.
        if (quantity <= 0) {
            Toast.makeText(getActivity(), "盘点数量输入不符合", Toast.LENGTH_SHORT).show();
            resetQuantity();
            return false;
        }

        if (isBatchRequired() && TextUtils.isEmpty(this.batchNo)) {
            Toast.makeText(getActivity(), "未选择批号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void submitInput() {
        setSubmitting(true);

        HashMap<String, Object> params = createParams();

        // A null batch or serial value is sent as an empty string, never as null.
        String batch = this.batchNo == null ? "" : this.batchNo;
        params.put("BATCHNO", batch);
        params.put("DJBH", this.billNo);
        params.put("FDBS", this.unitCode);
        params.put("DEVICECODE", this.deviceCode);

        String serials = this.serialNumbers == null ? "" : this.serialNumbers;
        params.put("SN", serials);
        params.put("SPID", getAdapter().getTitle());
        // The quantity is read from the field again here rather than reused from validation.
        params.put("SPSL", getQuantity());


        String url = FacadeUrls.getRequestUrl(this.cookie);
        RCPProtocol protocol = new RCPProtocol(url, "CloudInventoryFacade", "SavaChouPan", params)
                .withToken(new SpotCheckTokenListener(this));

        Message message = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new FacadeParser<String>())
                .build();

        FacadeClient.requestFacade(getActivity(), message, new SpotCheckResultCallback(this), new DbAuthHandler(getActivity(), cookie));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The select type is fetched as soon as the activity exists, before any search can use
        // materielType.
        loadMaterielSelectTypes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a picker that did not return RESULT_OK, leaves the screen
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle item = data.getBundleExtra("materiel_select_data");
            // The item's PDSL value prefills the quantity; a serial list further down replaces it
            // with its count.
            String quantity = item.getString("PDSL");
            setQuantityText(quantity);

            // showMaterielInfo replaces the list, so the batch and serial rows have to be appended
            // after it.
            showMaterielInfo(item);
            updateSummary();

            if (data.hasExtra("batch_no_select_data")) {
                this.batchNo = data.getStringExtra("batch_no_select_data");
                getAdapter().getItems().add(new Pair<>("批号", this.batchNo));
            }

            if (data.hasExtra("sn_select_data")) {
                Bundle snItem = data.getBundleExtra("sn_select_data");
                String key = snItem.getString("sn_select_data_key");
                ArrayList<String> sns = snItem.getStringArrayList("sn_select_data_sns");

                // For example, three serials S1, S2 and S3 set the quantity to 3 and are stored as
                // S1;S2;S3.
                setQuantity(sns.size());
                this.serialNumbers = StringUtils.join(sns, ";");
                getAdapter().getItems().add(new Pair<>(key, this.serialNumbers));
            }

            InventoryItemAdapter adapter = getAdapter();
            adapter.notifyDataSetChanged();

            int count = adapter.getCount();
            // Scrolls to the last row so that an appended batch or serial row is visible.
            if (count > 1) {
                getListView().smoothScrollToPosition(count - 1);
            }
            updateButtons();
        }
    }
}
