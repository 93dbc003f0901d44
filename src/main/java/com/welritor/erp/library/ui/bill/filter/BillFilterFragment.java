/*
 * Shows a card-preference screen of bill filters, builds that screen from a filter layout fetched
 * from the server for one bill template, and passes the filled-in BillFilterManager to a listener
 * when search is tapped. onCreate reads the arguments and creates the API client and the manager.
 * onCreateView inflates the layout and wires the progress view and search button.
 * onActivityCreated creates the empty screen and starts the request. FilterConfigCallback later
 * hides the progress and fills that screen, so the screen must be set before loadFilterConfig
 * runs.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;

import java.util.HashMap;

public class BillFilterFragment extends CardPreferenceFragment {

    /**
     * Package-visible so that FilterConfigCallback and SearchClickListener can reach the manager
     * and the listener.
     */
    BillFilterManager filterManager;
    OnBillFilterCompletedListener listener;

    private View progressView;
    private ErpApiClient loader;

    private String erpCode;
    private String billTemplateGuid;
    private String billTemplateType;

    /**
     * Both branches send the template GUID and share one callback. useSsl decides the route:
     * either a parameter map through sendProtocol with the result typed as HashMap, or a keyed
     * FacadeProtocol2 through sendDirect.
     */
    private void loadFilterConfig() {
        // progressView is assigned only in onCreateView, so this method must not run before the
        // view exists.
        setProgressVisible(true);
        FilterConfigCallback configCallback = new FilterConfigCallback(this);
        if (loader.useSsl) {
            HashMap<String, String> params = new HashMap<>();
            params.put("BILLTEMPLATEGUID", billTemplateGuid);
            ERPAPIProtocol protocol = new ERPAPIProtocol(erpCode, "CloudFacade", "GetBillBriefFilterConfig", params);
            loader.sendProtocol(protocol, configCallback, HashMap.class);
        } else {
            FacadeProtocol2 protocol2 = FacadeProtocol2.createForKey(erpCode, "CloudBaseFacade", "GetBillFilterData", billTemplateGuid);
            loader.sendDirect(protocol2, configCallback);
        }
    }

    void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnBillFilterCompletedListener(OnBillFilterCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CardPreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        setCardPreferenceScreen(preferenceScreen);

        loadFilterConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        erpCode = CookieKeyHelper.getCookieKey(extras);
        loader = new ErpApiClient(getContext(), erpCode);

        // A missing GUID becomes the empty string and is still sent to the server.
        billTemplateGuid = extras.getString("billtemplate_guid", "");
        billTemplateType = extras.getString("billtemplate_type");
        filterManager = new BillFilterManager(getPreferenceManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.lib_fragment_bill_filter, container, false);

        progressView = v.findViewById(android.R.id.progress);

        View searchBtn = v.findViewById(ViewIds.bill_filter_do_search);
        searchBtn.setOnClickListener(new SearchClickListener(this));
        return v;
    }

    public interface OnBillFilterCompletedListener {
        void onBillFilterCompleted(BillFilterManager billFilterManager);
    }
}
