/*
 * Started service that uploads a log to the server and then stops itself through
 * ServerLogListener. onStartCommand picks the payload: the intent's "log" extra if it is
 * non-empty, otherwise a login record. The login record holds the operator, organisation, device
 * id and time from the facade_app session. uploadLog wraps the payload with version code, device
 * id, package and app and device details, plus organisation and operator GUIDs from the
 * facade_terminal session. It sends the request through ServerRequestClient and keeps it so
 * onDestroy can cancel it.
 */
package com.welritor.erp.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.facade2.ServerRequestClient;
import com.welritor.erp.library.facade2.StringRetryRequest;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.AppVersionUtils;
import com.welritor.erp.library.helper.DateHelper;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.JsonUtil;
import com.welritor.rcp.utils.StringHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ServerLogService extends Service {

    private final IBinder binder = new LogBinder();
    /**
     * Holds only the latest request; a second start before the first finishes replaces it, and
     * onDestroy cancels only that one.
     */
    private StringRetryRequest request;

    public void uploadLoginLog(Context context) {
        LoginInfo lInfo = FacadeSessionManager.getInstance().getSession("facade_app").getLoginInfo();
        HashMap<String, String> logData = new HashMap<>();
        logData.put("登录人", lInfo.OperatorCode + "-" + lInfo.OperatorName);
        logData.put("组织机构", lInfo.OrgCode + "-" + lInfo.OrgName);
        logData.put("设备ID", DeviceIdHelper.createDeviceId(context));
        logData.put("登录时间", DateHelper.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        try {
            // If JSON serialization fails, no upload is sent and the service is not stopped here.
            String logDataJson = JacksonMapper.getInstance().writeValueAsString(logData);
            uploadLog(context,logDataJson);
        } catch (JsonProcessingException ignored) {
        }
    }

    public void uploadLog(Context context, String log) {
        // A null or empty log is sent as an empty PUBLICLOG rather than being dropped.
        log = StringHelper.isNullOrEmpty(log) ? "" : log;
        HashMap<String, Object> data = new HashMap<>();
        int VERSIONCODE = 0;
        try {
            // Stays 0 when the package lookup fails.
            VERSIONCODE = AppVersionUtils.getVersionCode(context);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        data.put("VERSIONCODE", VERSIONCODE);
        data.put("DEVICEID", DeviceIdHelper.createDeviceId(context));
        data.put("PACKAGE", AppInfo.getPackageName(context));
        data.put("PUBLICLOG", log);

        LinkedHashMap<String, String> info = new LinkedHashMap<>();
        CrashHandler.putInfo(info, "AppMap", CrashHandler.collectAppsInfo(context));
        CrashHandler.putInfo(info, "DeviceMap", CrashHandler.collectDevicesInfo(context));
        data.put("PRIVATELOG", JsonUtil.toJson(info));
        LoginInfo loginInfo = FacadeSessionManager.getInstance().getSession("facade_terminal").getLoginInfo();
        // Without terminal-session login info both GUIDs are sent as empty strings.
        String orgGuid = loginInfo != null ? loginInfo.OrgGuid : "";
        String operatorGuid = loginInfo != null ? loginInfo.OperatorGuid : "";
        data.put("ORGGUID", orgGuid);
        data.put("OPERATORGUID", operatorGuid);
        HttpRequestParams params = new HttpRequestParams("PostAppCrash.aspx", "WriteTerminalTrack", data);
        ServerRequestClient requestClient = ServerRequestClient.create("facade_terminal");
        request = requestClient.send(context, params, new ServerLogListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent, which then
        // takes the login-record path.
        String log = null;
        if (intent != null) {
            log = intent.getStringExtra("log");
        }
        try {
            if (TextUtils.isEmpty(log)) {
                uploadLoginLog(getApplicationContext());
            } else {
                uploadLog(getApplicationContext(), log);
            }
        } catch (Exception e) {
            CrashHandler.writeCrash(getApplicationContext(), "日志异常:" + e.toString());
            stopSelf();
        }

        return START_STICKY;
    }

    public class LogBinder extends Binder {

    }
}
