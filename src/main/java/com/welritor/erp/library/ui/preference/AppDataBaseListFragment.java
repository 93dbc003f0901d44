/*
 * Lists the account sets offered by the server registered as facade_app and hands the tapped entry
 * to the select listener. Once the activity is created, it checks that a facade URL is stored,
 * calls updateViews(true) and sends a GetAccountInfo request; AppDataBaseResultCallback receives
 * the reply. fillList turns a result table into one Bundle per row for the adapter. A static
 * variant lets other code run the same request with its own listener.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDataBaseListFragment extends PreferenceSingChoiceListDialogFragment implements AdapterView.OnItemClickListener {

    public AppDataBaseListFragment() {
        super();
        setDialogTitle("应用帐套配置");
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits for onActivityCreated because loadAccounts needs getActivity().
        loadAccounts();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes the adapter item at the tapped position to the listener if one is set, then calls
        // notifyEmpty whether or not a listener exists.
        PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener choiceSelectedListener = getSelectListener();

        if (choiceSelectedListener != null) {
            choiceSelectedListener.onChoiceSelected(getAdapter().getItem(i));
        }
        notifyEmpty();
    }

    /**
     * Same request as loadAccounts, but without the stored-URL check and with null instead of an
     * empty string as the last protocol argument. The reply goes to AccountInfoCallback together
     * with the given handler.
     */
    public static void requestAccountInfo(Context context, final PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener handler) {
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl("facade_app"), "login", "GetAccountInfo", null);

        Message message = new Message.MessageBuilder().withProtocol(protocol)
                .withParser(new FacadeParser<RCPDataTable>())
                .build();
        FacadeClient.requestFacade(context, message
                , new AccountInfoCallback(handler,context), null);
    }

    void fillList(RCPDataTable data) {
        List<Bundle> items = new ArrayList<>();
        // A null or empty table yields an empty list, so the adapter is still reset rather than
        // left with old items.
        if (data != null && data.RowsCount() > 0) {
            int rowsCount = data.RowsCount();
            for (int i = 0; i < rowsCount; i++) {
                items.add(buildRowBundle(data, i));
            }
        }
        getAdapter().setItems(items);
    }

    /**
     * Each row becomes TITLE from the NAME column and SUBTITLE from the CODE column; unlike the
     * server items there is no MAINKEY.
     */
    public static Bundle buildRowBundle(RCPDataTable data, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", CellFormatter.getCellStringByName(data, i, "NAME"));
        bundle.putString("SUBTITLE", CellFormatter.getCellStringByName(data, i, "CODE"));
        return bundle;
    }

    private void loadAccounts() {
        Activity context = getActivity();
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
        String facadeUrl = (facade == null) ? null : facade.getUrl();
        // A missing facade or empty URL stops here with a toast, before updateViews is ever
        // called.
        if (TextUtils.isEmpty(facadeUrl)) {
            MessageUtils.showToast(getActivity(), "应用服务器地址读取失败");
            return;
        }

        updateViews(true);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl("facade_app"), "login", "GetAccountInfo", "");

        Message message = new Message.MessageBuilder().withProtocol(protocol)
                .withParser(new FacadeParser<RCPDataTable>())
                .build();
        FacadeClient.requestFacade(context, message
                , new AppDataBaseResultCallback(this), null);
    }

}
