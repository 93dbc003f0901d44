/*
 * Loads a bill's detail data set and tells registered listeners when it arrives or fails.
 * setBillTemplateConfig must be called first, because the request params read the template guid,
 * data source code and bill guid from that config. getBillFormDetailData sends the request through
 * RequestFacade and returns the request handle, and the result is kept for getData.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.component.protocol.ProtocolPresenter;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

public class BillFormDetailModel extends ProtocolPresenter<BillFormDetailModelProcotol, BillFormDetailModelListener> {

    private BillApproveConfig billConfig;
    private RCPDataSet data;

    public BillFormDetailModel(Context context) {
        super(context);
    }

    protected HttpRequestParams createGetDetailDataParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", billConfig.templateGuid);
        params.put("BILLDATASOURCECODE", billConfig.dataSourceCode);
        params.put("GUID", billConfig.billGuid);
        return new HttpRequestParams("CloudBaseFacade", "GetBillFormDescData", params);
    }

    /**
     * On success the data set is stored and every listener gets hasError false with a null
     * message. On error the stored data is cleared to null and every listener gets hasError true
     * with the error's message, so getData reflects only the latest outcome.
     */
    public RetryFacadeRequest getBillFormDetailData() {
        HttpRequestParams requestParams = createGetDetailDataParams();
        return RequestFacade.sendRequest(getContext(), "facade_app", requestParams, new Listener() {
            @Override
            public void onSuccess(Object obj) {
                handleDataSet((RCPDataSet) obj);
            }

            @Override
            public void onError(NetroidError error) {
                data = null;
                for (BillFormDetailModelListener listener : getListeners()) {
                    listener.onDataChanged(BillFormDetailModel.this, true, error.getMessage());
                }
            }

            public void handleDataSet(RCPDataSet dataSet) {
                data = dataSet;
                for (BillFormDetailModelListener listener : getListeners()) {
                    listener.onDataChanged(BillFormDetailModel.this, false, null);
                }
            }
        });
    }

    public RCPDataSet getData() {
        return data;
    }

    public void setBillTemplateConfig(BillApproveConfig billConfig) {
        this.billConfig = billConfig;
    }
}
