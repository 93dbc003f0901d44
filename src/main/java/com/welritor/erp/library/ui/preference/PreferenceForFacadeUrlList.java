/*
 * Settings row showing the app-server URL bound to this device. loadBoundFacade disables the row
 * with a loading title and asks FacadeUrlLoader for the bound server. saveServerGuid sends a
 * chosen server guid to SetTerminalAppServer with the same loading display. setLoading(false)
 * re-enables the row and shows the facade_app URL from FacadeSessionManager, and applyUrl tells
 * the listener whether a URL exists.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.preference.Preference;
import android.text.TextUtils;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.facade2.TerminalFacade;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.auth.FacadeUrlLoader;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.ErrorToast;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class PreferenceForFacadeUrlList extends Preference {

    /**
     * Strong reference to the activity, whose fragment manager hosts the facade dialog.
     */
    private Activity activity;

    public PreferenceForFacadeUrlList(Activity activity) {
        super(activity);
        this.activity = activity;
        setOnPreferenceClickListener(new FacadeUrlClickListener(this));
        setPersistent(false);
        resetState();
    }

    public interface FacadeUrlListener {
        void onUrlStateChanged(boolean hasUrl);
    }

    private RetryFacadeRequest loadRequest;
    /**
     * Only one save request is live at a time; a new save cancels the previous one.
     */
    private RetryFacadeRequest saveRequest;
    private FacadeUrlListener listener;

    void applyUrl(String url) {
        // Null and empty both count as having no URL.
        boolean hasUrl = !TextUtils.isEmpty(url);
        setTitle(url);
        if (listener != null) {
            listener.onUrlStateChanged(hasUrl);
        }
    }

    /**
     * Here enabled means loading. True disables the row and shows msg as its title. False
     * re-enables it and shows the current URL; for example, a missing facade gives a null title
     * and the listener is told false.
     */
    final void setLoading(boolean enabled, String msg) {
        setEnabled(!enabled);
        if (enabled) {
            setTitle(msg);
        } else {
            applyUrl(getFacadeUrl());
        }
    }

    final void saveServerGuid(String guid) {
        if (saveRequest != null) {
            saveRequest.cancel();
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("DEVICEID", DeviceIdHelper.createDeviceId(getContext()));
        values.put("APPPACKAGE", AppInfo.getPackageName(getContext()));
        values.put("APPSERVERGUID", guid);
        setLoading(true, "保存应用服务器地址配置信息");
        HttpRequestParams params = new HttpRequestParams("MobileTerminalsManager", "SetTerminalAppServer", values);
        // Fully qualified because the nested FacadeUrlListener interface shadows the package class
        // of the same name.
        saveRequest = TerminalFacade.sendRequest(getContext(), params, new com.welritor.erp.library.ui.preference.FacadeUrlListener(this));
    }

    final void applyClientUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ErrorToast.showInternalError(getContext(), url);
    }

    final void showFacadeDialog() {
        AppFacadeListFragment dialog = new AppFacadeListFragment();
        dialog.setSelectListener(new FacadeUrlDialogListener(this));
        dialog.show(activity.getFragmentManager(), "dialog");
    }

    final void reload() {
        loadBoundFacade();
    }

    private void loadBoundFacade() {
        // The row stays disabled with this message until setLoading(false) is called.
        setLoading(true, "读取客户绑定的应用服务器地址配置");
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        FacadeUrlLoader.requestAppServer(getContext(), new FacadeUrlHandler(this));
    }

    public String getFacadeUrl() {
        FacadesEntity entity = FacadeSessionManager.getInstance().getFacade("facade_app");
        if (entity != null) {
            return entity.getUrl();
        }
        return null;
    }

    public void setListener(FacadeUrlListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the title and disables the row without notifying the listener.
     */
    public void resetState() {
        setEnabled(false);
        setTitle("");
        setSummary("配置ERP应用服务器地址");
    }

    public void refreshFacade() {
        loadBoundFacade();
    }
}
