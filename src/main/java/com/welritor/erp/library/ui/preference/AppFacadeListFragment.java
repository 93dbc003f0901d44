/*
 * Lists the app servers configured for this package and passes the tapped one to the select
 * listener. After the activity is created, it calls updateViews(true) and sends an authenticated
 * GetTerminalFacadeConfig request with the package name. The JSON reply is parsed into a list of
 * string maps, and fillFacadeList turns each map into a Bundle for the adapter.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.helper.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AppFacadeListFragment
        extends PreferenceSingChoiceListDialogFragment
        implements AdapterView.OnItemClickListener {

    public AppFacadeListFragment() {
        super();
        setDialogTitle("应用服务器配置");
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFacades();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Same hand-off as the account-set list: the listener gets the item if one is set, then
        // notifyEmpty runs.
        ChoiceSelectedListener choiceSelectedListener = getSelectListener();

        if (choiceSelectedListener != null) {
            choiceSelectedListener.onChoiceSelected(getAdapter().getItem(i));
        }
        notifyEmpty();
    }

    /**
     * Static so other code can fetch the server list with its own callback; AuthManager's token
     * handler is attached to the request.
     */
    public static void requestFacadeConfig(Context context, BaseClient.Callback callback) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("APPPACKAGE", AppInfo.getPackageName(context));

        Message message = AuthManager.buildAuthMessage("GetTerminalFacadeConfig",
                data,
                new JsonParser(new LinkedHashMapListTypeToken()));

        FacadeClient.requestFacade(context, message, callback, AuthManager.createAuthTokenHandler(context));
    }

    void fillFacadeList(List<LinkedHashMap<String, String>> items) {
        List<Bundle> appServerItems = new ArrayList<>();

        // Null or empty input clears the adapter with an empty list.
        if (items != null && items.size() > 0) {
            for (LinkedHashMap<String, String> server : items) {
                appServerItems.add(buildFacadeBundle(server));
            }
        }
        getAdapter().setItems(appServerItems);
    }

    /**
     * MAINKEY carries the server GUID, which AccountSettingActivity.loadServerFromArgs reads back.
     * A map without a key stores null for that entry.
     */
    public static Bundle buildFacadeBundle(LinkedHashMap<String, String> server) {
        Bundle bundle = new Bundle();
        bundle.putString("MAINKEY", server.get("GUID"));
        bundle.putString("TITLE", server.get("FACADENAME"));
        bundle.putString("SUBTITLE", server.get("FACADEURL"));
        return bundle;
    }

    private void loadFacades() {
        updateViews(true);
        requestFacadeConfig(getActivity(), new AppFacadeResultCallback(this));
    }
}
