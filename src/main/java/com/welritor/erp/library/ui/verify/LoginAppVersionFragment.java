/*
 * Checks for a newer app build, downloads it through the system DownloadManager and opens the
 * package installer once the archive's signature matches the running app. On activity creation it
 * requests version info and shows a spinner. showNewVersion then either moves to the next guide
 * step or shows the version name and HTML description. startDownload enqueues a request to a fixed
 * external path and stores the returned id. Progress then flows from the content observer,
 * onResume and the completion receiver through updateProgress into DownloadProgressHandler, which
 * drives the bar and labels. downloadId is the shared key that every status query, cancel and
 * install step uses.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.DownloadQuery;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.NetworkUtils;
import com.welritor.erp.library.model.AppNewVersion;
import com.welritor.erp.library.update.AppUpdater;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

public class LoginAppVersionFragment extends GuideFragment {
    /**
     * Used only by formatSize: at most two decimals with trailing zeros dropped, so 1.5 prints as
     * "1.5" and 2.0 as "2".
     */
    static final DecimalFormat sizeFormat = new DecimalFormat("0.##");
    private View container;
    private TextView newVersionText;
    private TextView newVersionDescText;
    private View progressView;
    private View downloadProgressContainer;
    private ProgressBar downloadProgress;
    private TextView downloadProgressSize;
    private TextView downloadProgressState;
    private Button downloadCancelButton;
    private View toolsView;
    private Button downloadButton;
    private Button cancelButton;
    private Button installButton;

    private RetryFacadeRequest versionRequest;

    /**
     * Read by hasNewVersion, showDownloadProgress and startDownload; a null value counts as no
     * update available.
     */
    AppNewVersion newVersion;

    private DownloadProgressHandler progressHandler;
    private DownloadCompleteReceiver downloadReceiver;
    private DownloadObserver downloadObserver;
    private DownloadQuery downloadHelper;
    private DownloadManager downloadManager;
    /**
     * Zero until startDownload stores the id returned by enqueue; the receiver, cancel, install
     * and progress queries all use this value.
     */
    private long downloadId;

    /**
     * Paused, pending and running keep the progress panel up; successful, failed and any other
     * value return false, which makes the handler hide the panel.
     */
    public static boolean isActiveStatus(int status) {
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                return true;
        }
        return false;
    }

    /**
     * Picks the largest unit the size reaches, using 1024-based steps. For example, 1572864 /
     * 1048576 = 1.5 gives "1.5M", 2048 gives "2K", and 512 gives "512B". Zero or negative sizes
     * give "0M", which matches the handler's unknown-size label.
     */
    public static CharSequence formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        StringBuilder builder = new StringBuilder(16);
        if (size >= 1024 * 1024) {
            builder.append(sizeFormat.format((double) size / (1024 * 1024))).append("M");
        } else if (size >= 1024) {
            builder.append(sizeFormat.format((double) size / (1024))).append("K");
        } else {
            return size + "B";
        }
        return builder;
    }

    /**
     * The ratio is truncated, not rounded. For example, 1 of 3 gives 33.33, which becomes "33%". A
     * current value above total is clamped to 100, and a non-positive current or total gives "0%".
     */
    public static String formatPercent(long current, long total) {
        int percent = 0;
        if (current > 0 && total > 0) {
            if (current > total) {
                percent = 100;
            } else {
                percent = (int) (((double) current / total) * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    /**
     * The download and cancel tools row appears only when the panel is being hidden and an update
     * is known, so the progress panel and the tools are never shown together.
     */
    private void showDownloadProgress(boolean show) {
        downloadProgressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        downloadProgress.setProgress(0);
        if ((!show) && (newVersion != null && (newVersion.hasNewVersion))) {
            toolsView.setVisibility(View.VISIBLE);
        } else {
            toolsView.setVisibility(View.GONE);
        }
    }

    /**
     * Setting max to 0 before progress clears any earlier bar state before the handler sets the
     * new max and position. The cancel button is shown again for each active update.
     */
    private void resetProgress() {
        downloadProgress.setMax(0);
        downloadProgress.setProgress(0);
        downloadCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field, and the field is not set here. A null result or one without
     * an update skips straight to the next step. Otherwise the guide spinner is hidden and the
     * description is rendered as HTML.
     */
    void showNewVersion(final AppNewVersion newVersion) {
        if ((newVersion == null) || (!newVersion.hasNewVersion)) {
            proceedWithoutUpdate();
        } else {
            notifyProgressVisible(false);
            newVersionText.setText(String.format("新版本 (%s)", newVersion.getNewVersionName()));
            Spanned spanned = Html.fromHtml(newVersion.getNewVersionDesc());
            newVersionDescText.setText(spanned);
        }
    }

    /**
     * Refuses to install and returns false when the file is empty, missing or not a regular file,
     * or when hasMatchingSignature fails. A missing file has length 0, so the first test already
     * catches it. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
     */
    public static boolean installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if ((apkFile.length() <= 0) || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }
        if (!hasMatchingSignature(context, filePath)) {
            return false;
        }
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The archive must parse, carry at least one signature and declare the same package name as
     * the running app. The installed and archived signatures are then compared as sets, so order
     * and duplicates do not matter. If the running package cannot be found, the
     * NameNotFoundException yields false.
     */
    private static boolean hasMatchingSignature(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !TextUtils.equals(archive.packageName, context.getPackageName())) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise a dialog warns that mobile data may be used
     * and offers three buttons, each handled by a listener that receives this fragment.
     */
    final void confirmDownload() {
        if (!NetworkUtils.isWifiConnected(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage("检测到当前使用的网络模式不是WIFI模式,下载可能会消耗流量,是否继续下载?")
                    .setPositiveButton("取消", new DialogDismissListener(this))
                    .setNeutralButton("设置WIFI", new AppVersionOpenStoreListener(this))
                    .setNegativeButton("继续下载", new AppVersionDismissListener(this)).setCancelable(true);
            builder.create().show();
        } else {
            startDownload();
        }
    }

    /**
     * Does nothing for a null or empty URL. The old APK is deleted first so that the install step,
     * which reads the same fixed path, cannot pick up an earlier file. The enqueue id is saved
     * through AppUpdater, and updateProgress runs at once so the panel appears without waiting for
     * a change event.
     */
    final void startDownload() {
        String url = newVersion.getNewVersionUpdateUrl();
        if (!TextUtils.isEmpty(url)) {
            deleteOldApk();
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // This directory and file name must stay in step with the paths built in
            // installIfDownloaded and deleteOldApk, which both resolve them under the external
            // storage root.
            request.setDestinationInExternalPublicDir("Contoso", "ContosoUpdate.apk");
            request.setVisibleInDownloadsUi(true);
            request.setTitle(getString(StringResources.app_name));
            request.setDescription(newVersion.getNewVersionName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = downloadManager.enqueue(request);
            AppUpdater.saveDownloadReference(getActivity(), downloadId);
            updateProgress();
        }
    }

    /**
     * remove returns the number of downloads removed; any positive count hides the panel and
     * brings back the tools, and 0 only shows an error toast.
     */
    final void cancelDownload() {
        int status = downloadManager.remove(downloadId);
        if (status > 0) {
            showDownloadProgress(false);
        } else {
            MessageUtils.showToast(getActivity(), "未知异常,无法取消");
        }
    }

    /**
     * Acts only when the status is STATUS_SUCCESSFUL. It rebuilds the destination path, clears the
     * saved reference and launches the installer. It returns true whenever the download succeeded,
     * whatever installApk returns, and the receiver uses that result to switch to the install
     * button.
     */
    final boolean installIfDownloaded() {
        int status = downloadHelper.queryStatus(downloadId);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append("Contoso").append(File.separator)
                    .append("ContosoUpdate.apk").toString();
            AppUpdater.clearDownloadReference(getActivity());
            installApk(getActivity(), apkPath);
            return true;
        }
        return false;
    }

    /**
     * Offers to view the update or to carry on logging in without it; each button's listener
     * receives this fragment.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("应用有新版本，是否更新？\n注：不更新继续登录可能会影响部分功能使用")
                .setPositiveButton("查看更新", new VersionDialogListener(this))
                .setNegativeButton("不更新，登录", new AppVersionLaterListener(this)).setCancelable(true);
        builder.create().show();
    }

    final void proceedWithoutUpdate() {
        notifyNextStep();
    }

    final boolean hasNewVersion() {
        return (newVersion != null && newVersion.hasNewVersion);
    }

    /**
     * While progress is true, only the spinner is visible. Afterwards, the content and tools are
     * shown only when an update is known; otherwise all three views are hidden.
     */
    final void updateViewsVisibility(boolean progress) {
        boolean hasNewVersion = hasNewVersion();
        if (hasNewVersion) {
            container.setVisibility(!progress ? View.VISIBLE : View.GONE);
            toolsView.setVisibility(!progress ? View.VISIBLE : View.GONE);
        } else {
            container.setVisibility(View.GONE);
            toolsView.setVisibility(View.GONE);
        }
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    /**
     * The result of delete is ignored; a file that cannot be removed is simply left in place.
     */
    private void deleteOldApk() {
        String apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("Contoso").append(File.separator)
                .append("ContosoUpdate.apk").toString();
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Cancels any earlier check so only one version request is outstanding. The request is kept so
     * onDestroy can cancel it.
     */
    private void requestVersionInfo() {
        if (versionRequest != null) {
            versionRequest.cancel();
        }
        updateViewsVisibility(true);
        versionRequest = AppUpdater.checkAppUpdate(getActivity(), new AppVersionListener(this));
    }

    public void refresh() {
        requestVersionInfo();
    }

    /**
     * Shows either the install button alone or the download and cancel pair, never a mix.
     */
    public void setActionButtons(boolean installVisible) {
        downloadButton.setVisibility(installVisible ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(installVisible ? View.GONE : View.VISIBLE);
        installButton.setVisibility(installVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * queryProgress returns bytes so far, total bytes and status in that order. They travel as
     * arg1, arg2 and the boxed obj of message 0, which is the only message the handler reads.
     * Posting through the handler keeps view changes on its looper's thread.
     */
    public void updateProgress() {
        int[] state = downloadHelper.queryProgress(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(0, state[0], state[1], state[2]));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views start in their non-loading state with the download buttons shown, and then refresh
        // switches to the spinner while version info loads.
        updateViewsVisibility(false);
        setActionButtons(false);
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the observer, which delivers its change callbacks on it.
        progressHandler = new DownloadProgressHandler();
        downloadManager = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE));
        downloadHelper = new DownloadQuery(downloadManager);
        downloadReceiver = new DownloadCompleteReceiver();
        downloadObserver = new DownloadObserver(progressHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_login_app_version, container, false);
        this.container = contentView.findViewById(ViewIds.login_app_version_container);
        newVersionText = (TextView) contentView.findViewById(ViewIds.app_new_version);
        newVersionDescText = (TextView) contentView.findViewById(ViewIds.app_new_version_desc);

        progressView = contentView.findViewById(ViewIds.login_app_version_progress);

        downloadProgressContainer = contentView.findViewById(ViewIds.login_app_version_download_progress_container);
        downloadProgress = (ProgressBar) contentView.findViewById(ViewIds.login_app_version_download_progress);
        downloadProgressSize = (TextView) contentView.findViewById(ViewIds.login_app_version_download_progress_size);
        downloadProgressState = (TextView) contentView.findViewById(ViewIds.login_app_version_download_progress_state);
        downloadCancelButton = (Button) contentView.findViewById(ViewIds.login_app_version_download_cancel);
        downloadCancelButton.setOnClickListener(new AppVersionRetryClickListener(this));

        toolsView = contentView.findViewById(ViewIds.login_app_version_tools);
        downloadButton = (Button) contentView.findViewById(ViewIds.btn_login_app_version_download);
        downloadButton.setOnClickListener(new AppVersionUpdateClickListener(this));
        cancelButton = (Button) contentView.findViewById(ViewIds.btn_login_app_version_cancel);
        cancelButton.setOnClickListener(new AppVersionCancelClickListener(this));
        installButton = (Button) contentView.findViewById(ViewIds.btn_login_app_version_install);
        installButton.setOnClickListener(new AppVersionSkipClickListener(this));
        return contentView;
    }

    @Override
    public void onDestroy() {
        if (versionRequest != null) {
            versionRequest.cancel();
        }
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Progress queries stop while paused; onResume registers the observer again.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and querying at once catches any progress or completion that happened
        // while the fragment was paused.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Passing true also watches descendant URIs, so changes to individual downloads under this
        // URI trigger callbacks.
        getActivity().getContentResolver().registerContentObserver(DownloadQuery.myDownloadsUri, true, downloadObserver);
        if (isAdded()) {
            updateProgress();
        }
    }

    /**
     * Any change under the watched downloads URI triggers a full progress query rather than
     * reading the change itself.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, and completions of other downloads are ignored. For this
            // download, the progress view is refreshed and the install button replaces download
            // and cancel if the status is successful.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                updateProgress();
                setActionButtons(installIfDownloaded());
            }
        }
    }

    class DownloadProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int status = (Integer) msg.obj;
                if (isActiveStatus(status)) {
                    showDownloadProgress(true);
                    resetProgress();
                    // A negative total means the size is not known yet, so the bar becomes
                    // indeterminate and the labels show zero. Otherwise, for example, arg1 =
                    // 524288 and arg2 = 2097152 give "25%" and "512K/2M".
                    if (msg.arg2 < 0) {
                        downloadProgress.setIndeterminate(true);
                        downloadProgressState.setText("0%");
                        downloadProgressSize.setText("0M/0M");
                    } else {
                        downloadProgress.setIndeterminate(false);
                        downloadProgress.setMax(msg.arg2);
                        downloadProgress.setProgress(msg.arg1);
                        downloadProgressState.setText(formatPercent(msg.arg1, msg.arg2));
                        downloadProgressSize.setText(formatSize(msg.arg1) + "/" + formatSize(msg.arg2));
                    }
                } else {
                    // Any status that is not active (finished, failed or unknown) hides the panel,
                    // and only STATUS_FAILED also shows a failure toast.
                    showDownloadProgress(false);
                    if (status == DownloadManager.STATUS_FAILED) {
                        MessageUtils.showToast(getActivity(), "下载失败");
                    }
                }
            }
        }
    }
}
