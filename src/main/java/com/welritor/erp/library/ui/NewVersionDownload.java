/*
 * Update screen that shows a new version's name, code and description from intent extras, plus
 * update, cancel and install cells. Downloads run through Downloader: an Observable of
 * DownloadOnSubscribe on a new thread, with results on the main thread. The subscription and
 * OkHttp Call are kept in fields so cancelDownload can stop both. The state, downloading and cell
 * visibility fields are changed only by the methods here, which callers such as the click actions
 * and listeners invoke.
 */
package com.welritor.erp.library.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.ColorResources;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewVersionDownload extends LibLightActionBarActivity {

  /**
   * FIND is set by resetUpdateCell and by a failed finish, PROGRESS by updateProgress, and FINISH
   * by a successful finish.
   */
  enum DownloadState {
    FIND, PROGRESS, FINISH
  }

  private String versionName;
  private int versionCode;
  private String versionDesc;
  private String versionLink;

  private TextSettingsCell updateCell;
  private TextSettingsCell cancelCell;
  private TextSettingsCell installCell;

  /**
   * Set once in onCreate from buildApkPath. It is null when the download folder could not be
   * created, which startUpdate checks.
   */
  String apkPath;
  DownloadState state = DownloadState.FIND;
  /**
   * True from startDownload until onDownloadFinished or cancelDownload. It decides whether
   * cancelDownload acts and whether onBackPressed asks first.
   */
  boolean downloading = false;
  Boolean cancelled = false;
  private Subscription subscription;
  /**
   * Written by DownloadOnSubscribe on the worker thread just before execute.
   */
  Call call;

  /**
   * Shows the install cell when a file from an earlier download already sits at apkPath.
   */
  private void showInstallIfDownloaded() {
    if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
      showInstallButton();
    }
  }

  private void startDownload(String url, String filePath) {
    this.downloading = true;
    this.cancelled = false;
    // Passing false makes cancelCell visible while the download runs. cancelDownload passes true
    // to hide it.
    resetUpdateCell(false);

    if (!url.startsWith("http")) {
      url = "http://" + url;
    }
    Downloader downloader = new Downloader();
    downloader.start(url, filePath, new DownloadWorker(this));
  }

  private void resetUpdateCell(boolean canCancel) {
    this.state = DownloadState.FIND;
    updateCell.setTextAndValue("\u66f4\u65b0\u6b64\u7248\u672c", "\u5f00\u59cb\u66f4\u65b0", true);
    cancelCell.setVisibility(canCancel ? View.GONE : View.VISIBLE);
    installCell.setVisibility(View.GONE);
  }

  /**
   * A true argument returns to FIND with retry text. Otherwise the state becomes FINISH. Either
   * way the cancel cell is hidden and downloading is cleared.
   */
  final void onDownloadFinished(boolean cannotInstall) {
    this.downloading = false;
    if (cannotInstall) {
      this.state = DownloadState.FIND;
      cancelCell.setVisibility(View.GONE);
      updateCell.setTextAndValue("\u4e0b\u8f7d\u53d1\u751f\u5f02\u5e38", "\u91cd\u65b0\u4e0b\u8f7d", true);
    } else {
      this.state = DownloadState.FINISH;
      cancelCell.setVisibility(View.GONE);
      updateCell.setTextAndValue("\u4e0b\u8f7d\u5b8c\u6210", "\u70b9\u51fb\u5b89\u88c5", true);
    }
  }

  private void showInstallButton() {
    cancelCell.setVisibility(View.GONE);
    installCell.setVisibility(View.VISIBLE);
  }

  /**
   * The progress text arrives already formatted and is shown as the cell's value.
   */
  final void updateProgress(String progress) {
    this.state = DownloadState.PROGRESS;
    updateCell.setTextAndValue("\u4e0b\u8f7d\u4e2d...", progress, true);
  }

  final void startUpdate() {
    // Without a path, a dialog offers retry (NewVersionConfirmListener) or cancel
    // (NewVersionExitListener) instead of downloading.
    if (TextUtils.isEmpty(apkPath)) {
      new AlertDialog.Builder(this).setTitle("\u66f4\u65b0")
                                   .setMessage("\u521b\u5efa\u66f4\u65b0\u4e0b\u8f7d\u7684\u7f13\u5b58\u76ee\u5f55\u5f02\u5e38\uff01")
                                   .setPositiveButton("\u91cd\u8bd5", new NewVersionConfirmListener(this))
                                   .setNegativeButton("\u53d6\u6d88", new NewVersionExitListener(this))
                                   .create()
                                   .show();
    } else {
      startDownload(this.versionLink, apkPath);
    }
  }

  final void installApk(String apkPath) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
    startActivity(intent);
  }

  final void exitDownload() {
    cancelDownload();
    this.finish();
  }

  final void cancelDownload() {
    // Acts only while downloading, so a second call, or a call after finish, does nothing.
    if (this.downloading) {
      synchronized (cancelled) {
        this.downloading = false;
        this.cancelled = true;
        try {
          File file = new File(this.apkPath);
          if (file.exists()) {
            // The partial file is removed so showInstallIfDownloaded cannot later offer it.
            // Failures are ignored.
            file.delete();
          }
        } catch (Exception e) {
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
          // Unsubscribing stops results from reaching the success and error actions. Cancelling
          // the Call makes the blocked worker's execute or read throw.
          subscription.unsubscribe();
        }
        if (call != null && !call.isCanceled()) {
          try {
            call.cancel();
          } catch (Exception e) {
          }
        }
        resetUpdateCell(true);
      }
    }
  }

  /**
   * Creates "<external storage>/Welritor/" one level deep and names the file from package, version
   * name and code. Example: package "pkg", name "N", code 7 gives ".../Welritor//pkg_N7.apk"; the
   * folder path already ends in "/". The method returns null if mkdir fails.
   */
  final String buildApkPath() {
    String externalPath = Environment.getExternalStorageDirectory().getPath();
    String apkFolderPath = String.format("%s/Welritor/", externalPath);
    File apkFolder = new File(apkFolderPath);
    boolean readyHome = true;
    if (!apkFolder.exists()) {
      readyHome = apkFolder.mkdir();
    }

    if (readyHome) {
      String apkPath = String.format("%s/%s_%s%d.apk", apkFolderPath, getPackageName(), versionName, versionCode);
      return apkPath;
    }
    return null;
  }

  @Override
  public void onBackPressed() {
    // While downloading, the positive button only dismisses the dialog and the negative one goes
    // to DownloadCancelListener. Otherwise the screen exits straight away.
    if (this.downloading) {
      new AlertDialog.Builder(this).setTitle("\u66f4\u65b0")
                                   .setMessage("\u66f4\u65b0\u6587\u4ef6\u8fd8\u672a\u4e0b\u8f7d\u5b8c\u6210\uff0c\u662f\u5426\u53d6\u6d88\u4e0b\u8f7d\uff1f")
                                   .setPositiveButton("\u7ee7\u7eed\u4e0b\u8f7d", null)
                                   .setNegativeButton("\u4e2d\u6b62\u4e0b\u8f7d", new DownloadCancelListener(this))
                                   .create()
                                   .show();
    } else {
      exitDownload();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The launching intent must carry extras; getExtras returns null without them and the reads
    // below would throw.
    Bundle bundle = getIntent().getExtras();
    versionCode = bundle.getInt("KEY_VERSION_CODE");
    versionName = bundle.getString("KEY_VERSION_NAME");
    versionDesc = bundle.getString("KEY_VERSION_DESC");
    versionLink = bundle.getString("KEY_VERSION_LINK");

    LinearLayout contentView = new ActionBarLayout.LinearLayoutContainer(this);
    ActionBar actionBar = new ActionBar(this);
    contentView.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                                                             ViewGroup.LayoutParams.WRAP_CONTENT));

    setContentView(contentView, actionBar);
    setActionBarTitle(actionBar, "\u66f4\u65b0");
    // Back and menu clicks in the custom action bar go to NewVersionBackListener.
    actionBar.setActionBarMenuOnItemClick(new NewVersionBackListener(this));

    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setBackgroundColor(0xfff0f0f0);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    contentView.addView(linearLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

    TextSettingsCell textCell = new TextSettingsCell(this);
    textCell.setBackgroundColor(0xffffffff);
    textCell.setTextAndValue("\u53d1\u73b0\u65b0\u7248\u672c", String.format("%s %d", versionName, versionCode), true);
    linearLayout.addView(textCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

    updateCell = new TextSettingsCell(this);
    updateCell.setBackgroundColor(0xffffffff);
    updateCell.setTextAndValue("\u66f4\u65b0\u6b64\u7248\u672c", "\u5f00\u59cb\u66f4\u65b0", true);
    linearLayout.addView(updateCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    updateCell.setClickable(true);
    // Clicks on the update cell go to NewVersionStateAction. The cancel and install cells below
    // get their own actions.
    RxViewAction.clickNoDouble(updateCell).subscribe(new NewVersionStateAction(this));

    cancelCell = new TextSettingsCell(this);
    cancelCell.setTextColor(getResources().getColor(ColorResources.md_red_500));

    cancelCell.setTextAndValue("\u53d6\u6d88\u4e0b\u8f7d", "", true);
    linearLayout.addView(cancelCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    cancelCell.setBackgroundColor(0xffffffff);
    cancelCell.setClickable(true);
    RxViewAction.clickNoDouble(cancelCell).subscribe(new NewVersionCheckAction(this));
    // Hidden until resetUpdateCell(false) shows it when a download starts.
    cancelCell.setVisibility(View.GONE);

    installCell = new TextSettingsCell(this);
    installCell.setTextAndValue("\u5df2\u4e0b\u8f7d\uff0c\u662f\u5426\u5b89\u88c5\uff1f", "\u5b89\u88c5", true);
    linearLayout.addView(installCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    installCell.setBackgroundColor(0xffffffff);
    installCell.setClickable(true);
    RxViewAction.clickNoDouble(installCell).subscribe(new NewVersionFinishAction(this));
    installCell.setVisibility(View.GONE);

    TextInfoPrivacyCell textCell2 = new TextInfoPrivacyCell(this);
    textCell2.setText(versionDesc);
    linearLayout.addView(textCell2, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

    // The cells must exist before this runs, because showInstallIfDownloaded changes their
    // visibility.
    apkPath = buildApkPath();
    showInstallIfDownloaded();
  }

  /**
   * Callbacks of a download. onProgress gets the cumulative bytes, the total length and whether
   * the stream has ended, as sent by ProgressSource.
   */
  interface DownloadListener {
    void onSuccess(String path);

    void onError(String errorInfo);

    void onProgress(long progress, long total, boolean done);
  }

  /**
   * An inner class, so start can store the subscription on the activity and owner gives
   * DownloadOnSubscribe access to the activity's call field.
   */
  public class Downloader {
    final NewVersionDownload owner = NewVersionDownload.this;

    public void start(String url, String responsePath, DownloadListener listener) {
      // The download runs on a new thread, and the success and error actions run on the main
      // thread, where they can change views. The result replaces the subscription that
      // cancelDownload unsubscribes.
      subscription = Observable.create(new DownloadOnSubscribe(this, url, listener, responsePath))
                               .subscribeOn(Schedulers.newThread())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(new DownloadSuccessAction(this, listener), new ErrorAction(this, listener));
    }

  }

  /**
   * Wraps a response body so every read from it is counted by ProgressSource. Length and media
   * type come from the wrapped body unchanged.
   */
  static class ProgressResponseBody extends ResponseBody {
    final ResponseBody responseBody;
    final DownloadListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
      this.responseBody = responseBody;
      this.listener = listener;
    }

    private Source wrapSource(Source source) {
      return new ProgressSource(this, source);
    }

    @Override
    public long contentLength() {
      return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
      return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
      // Built lazily once and then reused, so repeated source() calls share one stream and one
      // byte counter.
      if (bufferedSource == null) {
        bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
      }
      return bufferedSource;
    }
  }
}
