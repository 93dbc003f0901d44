/*
 * Lists crash log files from the app's files directory and lets the user open one in an HTML
 * dialog, upload all of them to the server, or clear them. An upload bundles each file's name and
 * content into a JSON map and posts it with the device id and package name through a
 * ServerRequestClient. The returned request is kept so that onDestroy can cancel it. The list is
 * filled in onActivityCreated, the buttons are wired in onCreateView and row taps in
 * onViewCreated, each through a listener that holds this fragment.
 */
package com.welritor.erp.library.ui.preference;

import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.extend.view.dialog.HtmlDialog;
import com.welritor.erp.extend.web.CrashJsInterface;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.facade2.ServerRequestClient;
import com.welritor.erp.library.facade2.StringRetryRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * 显示可通过使用 Facade 将错误日志提交到服务器的UI
 */
public class CrashReportPreference extends ListFragment {
    /**
     * Adapter over the current file names, replaced on every refreshList call.
     */
    ArrayAdapter<String> adapter;
    /**
     * Last upload started by uploadCrashReports, or null if no file had content; cancelled in
     * onDestroy.
     */
    private StringRetryRequest pendingRequest;
    /**
     * Created anew on each showProgress(true) call and dismissed by showProgress(false).
     */
    private ProgressDialog progressDialog;

    /**
     * Reads every crash file in name order, skips files with empty content, and posts the rest in
     * one request; it returns null when no file exists or none has content, so callers must handle
     * a null request.
     */
    public static StringRetryRequest sendAllCrashReports(Context context, Listener listener) {
        String[] crashFiles = listCrashFiles(context);
        if (crashFiles != null && crashFiles.length > 0) {
            Map<String, String> crashes = new HashMap<>();
            // The TreeSet sorts the names, so the files are read in lexical order.
            TreeSet<String> sortedFiles = new TreeSet<>();
            sortedFiles.addAll(Arrays.asList(crashFiles));
            for (String curFileName : sortedFiles) {
                File curFile = new File(context.getFilesDir(), curFileName);
                String crashHeader = CrashHandler.readCrashFromFile(curFile);
                if (!TextUtils.isEmpty(crashHeader)) {
                    crashes.put(curFileName, crashHeader);
                }
            }

            if (crashes.size() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("DeviceId", DeviceIdHelper.createDeviceId(context));
                params.put("Package", context.getPackageName());
                // The Crash parameter is a JSON object keyed by file name, with each file's text
                // as the value.
                params.put("Crash", new Gson().toJson(crashes));
                HttpRequestParams postParams = new HttpRequestParams("PostAppCrash.aspx", "PostAppCrash", params);
                ServerRequestClient requestClient = ServerRequestClient.create("facade_terminal");
                return requestClient.send(context, postParams, listener);
            }
        }
        return null;
    }

    /**
     * 发送某个错误日志
     *
     * @param context
     * @param fileName
     * @param listener
     */
    public static StringRetryRequest sendCrashReport(Context context, String fileName, Listener listener) {
        // Builds the same request as sendAllCrashReports but for one named file; an empty name or
        // empty file content returns null and sends nothing.
        if (!TextUtils.isEmpty(fileName)) {
            Map<String, String> crashes = new HashMap<>();
            File curFile = new File(context.getFilesDir(), fileName);
            String crashHeader = CrashHandler.readCrashFromFile(curFile);
            if (!TextUtils.isEmpty(crashHeader)) {
                crashes.put(fileName, crashHeader);
            }
            if (crashes.size() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("DeviceId", DeviceIdHelper.createDeviceId(context));
                params.put("Package", context.getPackageName());
                params.put("Crash", new Gson().toJson(crashes));

                HttpRequestParams postParams = new HttpRequestParams("PostAppCrash.aspx", "PostAppCrash", params);

                ServerRequestClient requestClient = ServerRequestClient.create("facade_terminal");
                return requestClient.send(context, postParams, listener);
            }
        }
        return null;
    }

    /**
     * Shows the progress dialog before sending and hides it again at once when there was nothing
     * to upload; otherwise the dialog is still showing when this method returns.
     */
    final void uploadCrashReports() {
        showProgress(true);
        pendingRequest = sendAllCrashReports(getActivity(), new CrashReportSubmitListener(this));
        if (pendingRequest == null) {
            showProgress(false);
        }
    }

    /**
     * 清除所有崩溃报告
     */
    public static void clearCrashReports(Context context) {
        deleteFiles(context, listCrashFiles(context));
    }

    private static void deleteFiles(Context context, String[] fileNames) {
        for (String fileName : fileNames) {
            // The result of delete is discarded, so a file that cannot be removed still appears
            // after a refresh.
            new File(context.getFilesDir(), fileName).delete();
        }
    }

    /**
     * 显示错误详细信息
     *
     * @param dialogTitle - 对话框标题
     * @param reason      - 错误详细信息
     */
    void showCrashDialog(String dialogTitle, String reason) {
        // The crash page is loaded from the app's bundled assets, and the crash text is passed to
        // CrashJsInterface rather than placed in the URL.
        String url = "file:///android_asset/" + "crash.html";
        new HtmlDialog.Builder(getFragmentManager())
                .setUrl(url)
                .setTitle(dialogTitle)
                .setShowPositiveButton(true)
                .setPositiveButtonText("返回")
                .build().show(new CrashJsInterface(getActivity(), reason));
    }

    /**
     * Each show creates a new dialog that an outside touch cannot dismiss; hiding dismisses only
     * the most recent dialog and does nothing if there is none or it is already closed.
     */
    void showProgress(boolean show) {
        if (show) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在上传错误报告到服务器,请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    final void refreshList() {
        String[] fileNames = listCrashFiles(getActivity());
        // Each file name becomes one row, shown in the text1 view of the item layout.
        adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.fragment_crash_report_list_item, android.R.id.text1, fileNames);
        setListAdapter(adapter);
    }

    private static final String[] listCrashFiles(Context context) {
        File crashFileDir = context.getFilesDir();
        // Returns only the names accepted by CrashFileFilter, relative to the files directory;
        // File.list returns null if the directory cannot be read.
        return crashFileDir.list(new CrashFileFilter());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is filled here, once the activity exists, because listCrashFiles needs the
        // context returned by getActivity.
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(LayoutIds.fragment_crash_report, container, false);
        // The two buttons in the inflated layout start an upload and a clear, each through a
        // listener that holds this fragment.
        viewGroup.findViewById(ViewIds.post_crash_report).setOnClickListener(new CrashReportClickListener(this));
        viewGroup.findViewById(ViewIds.post_crash_report_clear).setOnClickListener(new CrashReportClearListener(this));
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        // A pending upload is cancelled so that it does not outlive the fragment.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row taps can only be wired here, since the list view exists only after onCreateView
        // returns.
        getListView().setOnItemClickListener(new CrashReportItemClickListener(this));
    }

}
