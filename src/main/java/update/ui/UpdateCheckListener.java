/*
 * Receives the update check result, turns the version payload into an AppBean, runs the optional
 * filter on it and, when the offered version code is higher than the installed one, shows a dialog
 * with the version name and release note. Settings come from the shared UpdatePermissionAction,
 * and button presses go to an UpdateActionListener holding this listener, the dialog and the bean.
 */
package update.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;
import com.welritor.android.ApplicationLoader;
import com.welritor.sdk.track.ui.cell.UpdateDialogCell;

import update.model.VersionInfo;

class UpdateCheckListener extends UpdateManagerListener {

    final UpdatePermissionAction action;

    UpdateCheckListener(UpdatePermissionAction action) {
        this.action = action;
    }

    @Override
    public void onNoUpdateAvailable() {
        if (action.showNoUpdateToast) {
            Toast.makeText(action.activity, "已经是最新版!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdateAvailable(String result) {
        // 将新版本信息封装到AppBean中
        final AppBean appBean = UpdateManagerListener.getAppBeanFromString(result);
        // An unparseable payload ends the check with nothing shown.
        if (appBean == null) {
            return;
        }
        // A non-numeric version code keeps -1, which still goes to the filter and then to the
        // comparison below.
        int currentCode = -1;
        try {
            currentCode = Integer.parseInt(appBean.getVersionCode());
        } catch (NumberFormatException e) {

        }
        boolean passed = true;
        // Without a filter every parsed version passes.
        if (action.filter != null) {
            passed = action.filter.accept(new VersionInfo(currentCode, appBean.getVersionName(), appBean.getReleaseNote()));
        }
        if (passed) {
            int versionCode = ApplicationLoader.getAppVersion();
            Log.e("result", result + "******currVersion:" + versionCode);
            // Only a strictly higher code shows a dialog: offered 12 against installed 11 shows
            // it, while 11 against 11 shows nothing, not even the no-update toast.
            if (currentCode > versionCode) {
                String releaseNote = appBean.getReleaseNote();
                // Strip the trailing "[...]" parameter block from the shown note
                if (!TextUtils.isEmpty(releaseNote) && releaseNote.endsWith("]")) {
                    // For "Fixes[3;beta]" the shown note is "Fixes"; a note ending in "]" with no
                    // "[" is all block, as VersionInfo reads it, and shows as empty.
                    releaseNote = releaseNote.substring(0, Math.max(0, releaseNote.lastIndexOf("[")));
                }
                StringBuilder builder = new StringBuilder();
                builder.append("版本：").append(appBean.getVersionName()).append("\n\n")
                        .append("更新说明：").append("\n\n")
                        .append(!TextUtils.isEmpty(releaseNote) ? releaseNote : "暂无更新说明");
                final UpdateDialogCell cell = new UpdateDialogCell(action.activity);
                final AlertDialog dialog = new AlertDialog.Builder(action.activity).setView(cell).show();
                dialog.setCanceledOnTouchOutside(false);
                // A forced update also ignores the back key, so only the buttons close the dialog.
                dialog.setCancelable(!action.forceUpdate);
                cell.setTitle(action.title).setMessage(builder).setButtons(action.forceUpdate ? "关闭应用" : "下次再说", "立即更新", new UpdateActionListener(this, dialog, appBean));
            }
        }
    }


}
